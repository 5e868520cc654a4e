/*
 * Unbinds linked login accounts. UnbindAccountBuilder collects one flag per account type, and
 * build creates a request whose flags are final. On submit, buildPacket registers the request in
 * TransientCache and sends an UnBindAccount message as packet type 131 with the flags, country
 * code, device id and request id.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.protocol.action.UnBindAccount;

public class UnbindAccountRequest extends NetworkRequest {
    public final boolean unbindFacebook;
    @Deprecated
    public final boolean unbindBeetalk;
    public final boolean unbindLine;
    public final boolean unbindGoogle;
    public final boolean unbindOther;

    @Override
    protected Packet buildPacket() {
        // Registration is part of building, so every send adds the request to the cache before the
        // packet exists.
        TransientCache.getInstance().putRequest(this);
        UnBindAccount.Builder builder = new UnBindAccount.Builder();
        builder.is_unbind_facebook(unbindFacebook)
                .is_unbind_beetalk(unbindBeetalk)
                .is_unbind_line(unbindLine)
                .is_unbind_google(unbindGoogle)
                .country("CO")
                .clientid(ShopeeApplication.getComponentHolder().getAppComponent().deviceStore().getDeviceId())
                .requestid(getRequestInfo().getId());

        return new Packet(131, builder.build().toByteArray());
    }

    /**
     * Reachable only through UnbindAccountBuilder.build. It copies the builder's flags into final
     * fields, so later builder changes do not affect this request.
     */
    private UnbindAccountRequest(UnbindAccountBuilder builder) {
        this.unbindFacebook = builder.facebook;
        this.unbindBeetalk = builder.beetalk;
        this.unbindLine = builder.line;
        this.unbindGoogle = builder.google;
        this.unbindOther = builder.other;
    }

    /**
     * Every flag starts false and is sent as true only when its setter was called with true before
     * build.
     */
    public static class UnbindAccountBuilder {
        private boolean facebook;
        private boolean beetalk;
        private boolean line;
        private boolean google;
        private boolean other;

        public UnbindAccountBuilder setUnbindFacebook(boolean facebook) {
            this.facebook = facebook;
            return this;
        }

        public UnbindAccountBuilder setUnbindLine(boolean line) {
            this.line = line;
            return this;
        }

        public UnbindAccountBuilder setUnbindGoogle(boolean google) {
            this.google = google;
            return this;
        }

        public UnbindAccountBuilder setUnbindOther(boolean other) {
            this.other = other;
            return this;
        }

        public UnbindAccountRequest build () {
            return new UnbindAccountRequest(this);
        }
    }
}
