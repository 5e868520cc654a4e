// Stands in for the app's servers (the TCP core server and the site's HTTP API) on this machine: started by the
// README's command, the app reaches it only through its socket and HTTP, found by the app.* settings.
package appserver;

import java.io.File;
import java.io.IOException;

/**
 * Loads the data file, then serves the app's TCP frames ({@code appserver.tcp.port}, the app's {@code app.tcp.port},
 * default 20346) and its HTTP paths ({@code appserver.http.port}, default 18080: the app's {@code app.site.url} is
 * {@code http://localhost:18080/}). Each part's handlers register their commands and paths here.
 */
public final class AppServer {
    public final Store store;
    public final TcpServer tcp;
    public final HttpApi http;

    public AppServer(File dataFile, int tcpPort, int httpPort) throws IOException {
        store = Store.load(dataFile);
        tcp = new TcpServer(tcpPort);
        http = new HttpApi(httpPort);
        LoginHandlers.register(this);
        ShopHandlers.register(this);
        ChatHandlers.register(this);
        HomeHandlers.register(this);
        SellerHandlers.register(this);
        AccountHandlers.register(this);
        ServiceHandlers.register(this);
        BankHandlers.register(this);
        OrderHandlers.register(this);
        NotificationHandlers.register(this);
        RingtoneHandlers.register(this);
    }

    /** Starts serving; both servers run on threads of their own. */
    public AppServer start() {
        tcp.start();
        http.start();
        Store.log("serving TCP on " + tcp.port() + ", HTTP on " + http.port());
        return this;
    }

    public void stop() {
        tcp.stop();
        http.stop();
    }

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : "stubs/appserver/data.json");
        new AppServer(data, Integer.getInteger("appserver.tcp.port", 20346),
                Integer.getInteger("appserver.http.port", 18080)).start();
    }
}
