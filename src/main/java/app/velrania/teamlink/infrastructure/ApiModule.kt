/*
 * Hilt module supplying the API delegate, the API handler and the database delegate, one instance
 * each for the whole process.
 */
package app.velrania.teamlink.infrastructure

import android.content.Context

import app.velrania.teamlink.api.interceptor.UnauthorizedInterceptor
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object ApiModule {

    @Provides
    @Singleton
    fun provideApiDelegate(
        conferenceSharedPrefs: ConferenceSharedPrefs,
        authenticator: Authenticator,
        @ApplicationContext context: Context
    ): ApiDelegate {
        // The delegate and its UnauthorizedInterceptor receive the same authenticator and shared
        // prefs objects, so both work from one account state; the interceptor is built here and
        // not bound, so no other code can inject it.
        return ApiDelegate(
            conferenceSharedPrefs,
            authenticator,
            context,
            UnauthorizedInterceptor(
                context,
                authenticator,
                conferenceSharedPrefs
            )
        )
    }

    @Provides
    @Singleton
    fun provideApiHandler(appExecutors: AppExecutors): ApiHandler {
        // Uses the singleton AppExecutors, the same instance every other consumer of that binding
        // receives.
        return ApiHandler(appExecutors)
    }

    @Provides
    @Singleton
    fun provideDatabaseDelegate(
        authenticator: Authenticator,
        @ApplicationContext context: Context
    ): DatabaseDelegate {
        // This delegate is the one ApplicationDelegate asks to reinit when the local account
        // preference changes.
        return DatabaseDelegate(authenticator, context)
    }

}
