/*
 * Hilt module that provides one AudioModeManager and one NetworkManager each, built from the
 * application Context.
 */
package app.velrania.teamlink.middleware.infrastructure

import android.content.Context

import app.velrania.teamlink.middleware.conference.AudioModeManager
import app.velrania.teamlink.middleware.conference.NetworkManager

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
object ManagerModule {
    @Provides
    @Singleton
    fun provideAudioModeManager(@ApplicationContext applicationContext: Context) =
        AudioModeManager(applicationContext)

    @Provides
    @Singleton
    fun provideNetworkManager(@ApplicationContext applicationContext: Context) =
        NetworkManager(applicationContext)
}
