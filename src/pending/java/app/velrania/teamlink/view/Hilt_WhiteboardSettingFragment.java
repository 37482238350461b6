package app.velrania.teamlink.view;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of WhiteboardSettingFragment. The component plumbing every generated base repeats lives once in
 * TeamLinkFragment; this class names the injector, called once on first attach.
 */
public abstract class Hilt_WhiteboardSettingFragment<B extends ViewBinding> extends AbstractConferenceFragment<B> {
  @Override
  protected void inject() {
    ((WhiteboardSettingFragment_GeneratedInjector) generatedComponent()).injectWhiteboardSettingFragment(UnsafeCasts.<WhiteboardSettingFragment>unsafeCast(this));
  }
}
