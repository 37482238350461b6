package app.velrania.teamlink.view;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of InviteContactFragment. The component plumbing every generated base repeats lives once in
 * TeamLinkFragment; this class names the injector, called once on first attach.
 */
public abstract class Hilt_InviteContactFragment<B extends ViewBinding> extends AbstractConferenceFragment<B> {
  @Override
  protected void inject() {
    ((InviteContactFragment_GeneratedInjector) generatedComponent()).injectInviteContactFragment(UnsafeCasts.<InviteContactFragment>unsafeCast(this));
  }
}
