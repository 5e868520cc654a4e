/*
 * Dagger factory that creates a new ContactDataPointSource on every get call. It hands over the
 * ContactInteractor provider itself rather than an instance resolved here.
 */
package com.dalveren.app.ui.datapoint.sources;

import com.dalveren.app.ui.follow.following.ContactInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowingSourceFactory implements Factory<ContactDataPointSource> {
    private final Provider<ContactInteractor> followingProvider;

    public FollowingSourceFactory(Provider<ContactInteractor> followingProvider) {
        this.followingProvider = followingProvider;
    }

    public static FollowingSourceFactory create(Provider<ContactInteractor> followingProvider) {
        return new FollowingSourceFactory(followingProvider);
    }

    @Override
    public ContactDataPointSource get() {
        return new ContactDataPointSource(followingProvider);
    }
}
