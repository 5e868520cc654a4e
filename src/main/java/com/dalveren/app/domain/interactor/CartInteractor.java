package com.dalveren.app.domain.interactor;

/**
 * What the add-to-cart presenter runs for the chosen model (its id; -1 for an item without
 * models) as it sends the add-cart request.
 */
public interface CartInteractor {
    void execute(long modelId);
}
