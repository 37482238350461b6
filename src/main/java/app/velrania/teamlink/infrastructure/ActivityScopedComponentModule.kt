/*
 * Hilt module that builds the conference component for each activity-retained scope, wiring it
 * from app-wide dependencies that Hilt supplies as parameters. Every argument except the
 * conference observer comes from another binding; the observer is created right here, so each new
 * ConferenceComponent gets its own.
 */
package app.velrania.teamlink.infrastructure

import android.content.Context

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.AudioModeManager
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.conference.NetworkManager
import app.velrania.teamlink.middleware.eventbus.observer.ConferenceObserverImpl
import app.velrania.teamlink.middleware.infrastructure.AbstractMediaComponent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.ActivityRetainedScoped

/**
 * Scoped to ActivityRetainedComponent, so HostActivity and the conference ViewModels share one
 * ConferenceComponent that survives configuration changes.
 */
@InstallIn(ActivityRetainedComponent::class)
@Module
object ActivityScopedComponentModule {
    /**
     * With this scope Hilt runs the method once per retained scope and hands the same instance to
     * every injection point inside it; after that scope is cleared, the next one runs it again and
     * gets a fresh component with a fresh observer.
     */
    @ActivityRetainedScoped
    @Provides
    fun provideConferenceComponent(
        @ApplicationContext context: Context,
        apiDelegate: ApiDelegate,
        apiHandler: ApiHandler,
        appExecutors: AppExecutors,
        authenticator: Authenticator,
        audioModeManager: AudioModeManager,
        networkManager: NetworkManager,
        conferenceSharedPrefs: ConferenceSharedPrefs,
        devSharedPrefs: DevSharedPrefs,
        mediaComponent: AbstractMediaComponent,
        databaseDelegate: DatabaseDelegate
    ): ConferenceComponent {
        // Arguments are passed by position, so this list has to follow the ConferenceComponent
        // constructor's parameter order, with the observer in tenth place.
        return ConferenceComponent(
            context,
            apiDelegate,
            apiHandler,
            appExecutors,
            authenticator,
            audioModeManager,
            networkManager,
            conferenceSharedPrefs,
            devSharedPrefs,
            ConferenceObserverImpl(),
            mediaComponent,
            databaseDelegate
        )
    }
}
