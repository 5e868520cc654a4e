package com.dalveren.bke.lib.net.cancel;

/** A cancelable request under a name, so that its screen can cancel it by that name. */
public class TaggedCancelRequest implements CancelRequest {

    private final String name;
    private final CancelRequest request;

    public TaggedCancelRequest(String name, CancelRequest request) {
        this.name = name;
        this.request = request;
    }

    public String getName() {
        return name;
    }

    @Override
    public void cancel() {
        request.cancel();
    }
}
