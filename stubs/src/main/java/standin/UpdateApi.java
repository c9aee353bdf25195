// Stand-in of the update API that the plug-in asks (stubs/, see README).
package standin;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in of the update API that the plug-in asks: an HTTPS server on
 * 127.0.0.1:443 that answers /legacy/update.php with the version it is started with. Its
 * certificate, update-api.p12 (password changeit), is self-signed for the API's host name;
 * stubs/jvm.args points that name at 127.0.0.1 (stubs/hosts) and trusts the certificate
 * (stubs/truststore.p12). Port 443 needs root.
 */
public class UpdateApi {
	public static HttpsServer start(String version) throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(UpdateApi.class.getResourceAsStream("/update-api.p12"), password);
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context));
		byte[] body = (version + "\n").getBytes(StandardCharsets.UTF_8);
		server.createContext("/legacy/update.php", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			try(OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}
}
