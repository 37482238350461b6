package app.velrania.teamlink.view;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ParticipantChatWithFragment. The component plumbing every generated base repeats lives once in
 * TeamLinkFragment; this class names the injector, called once on first attach.
 */
public abstract class Hilt_ParticipantChatWithFragment<B extends ViewBinding> extends AbstractConferenceFragment<B> {
  @Override
  protected void inject() {
    ((ParticipantChatWithFragment_GeneratedInjector) generatedComponent()).injectParticipantChatWithFragment(UnsafeCasts.<ParticipantChatWithFragment>unsafeCast(this));
  }
}
