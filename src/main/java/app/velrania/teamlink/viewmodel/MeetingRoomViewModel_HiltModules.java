/*
 * Enters MeetingRoomViewModel into two Dagger multibinding maps under the same class key.
 * KeyModule supplies true for a Boolean map, and BindsModule supplies the view model as a
 * ViewModel for another map. Both private constructors keep the holder classes from being
 * instantiated.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MeetingRoomViewModel_HiltModules {
  private MeetingRoomViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MeetingRoomViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MeetingRoomViewModel.class)
    public abstract ViewModel binds(MeetingRoomViewModel vm);
  }
}
