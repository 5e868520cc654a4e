package com.dalveren.app.network.processors.notification;

import com.dalveren.app.domain.interactor.noti.NewActivityArrivalInteractor;
import dagger.internal.Factory;

public final class NewActivityHandlerFactory implements Factory<NewActivityProcessor.NewActivityHandler> {

  /**
   * Reaches the handler's protected constructor, which is visible to this class because it is in
   * the same package.
   */
  public static NewActivityProcessor.NewActivityHandler newInstance(NewActivityArrivalInteractor activityInteractor) {
    return new NewActivityProcessor.NewActivityHandler(activityInteractor);
  }
}
