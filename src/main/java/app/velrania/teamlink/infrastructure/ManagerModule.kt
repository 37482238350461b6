/*
 * Dagger module that supplies the audio-mode and network managers. Each is built from the
 * application context, so neither holds an Activity. @Singleton makes the component that installs
 * this module reuse one instance of each instead of creating one per injection.
 */
package app.velrania.teamlink.infrastructure

import android.content.Context

import app.velrania.teamlink.middleware.conference.AudioModeManager
import app.velrania.teamlink.middleware.conference.NetworkManager

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
object ManagerModule {
    @Singleton
    @Provides
    fun provideAudioModeManager(
        @ApplicationContext applicationContext: Context,
    ): AudioModeManager {
        return AudioModeManager(applicationContext)
    }

    @Singleton
    @Provides
    fun provideNetworkManager(
        @ApplicationContext applicationContext: Context,
    ): NetworkManager {
        return NetworkManager(applicationContext)
    }
}
