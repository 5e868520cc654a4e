/*
 * Supplies WhatsappLoginTrackingSession to the dependency injector. Each call to get builds a new
 * session around a tracker drawn from the provider; create is the static way to build the factory.
 */
package com.dalveren.app.ui.auth2.whatsapp.tracking;

import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WhatsappLoginTrackingSessionFactory implements Factory<WhatsappLoginTrackingSession> {
  private final Provider<TrackingV3Tracker> trackingProvider;

  public WhatsappLoginTrackingSessionFactory(Provider<TrackingV3Tracker> trackingProvider) {
    this.trackingProvider = trackingProvider;
  }

  public static WhatsappLoginTrackingSessionFactory create(
      Provider<TrackingV3Tracker> trackingProvider) {
    return new WhatsappLoginTrackingSessionFactory(trackingProvider);
  }

  @Override
  public WhatsappLoginTrackingSession get() {
    // Nothing is cached here; any sharing of one session has to come from the scope that uses this
    // factory.
    return new WhatsappLoginTrackingSession(trackingProvider.get());
  }
}
