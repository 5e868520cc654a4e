/*
 * Wraps another SSLSocketFactory and, after each of its five createSocket overloads, resets the
 * enabled TLS protocol list on the resulting socket. Cipher suites pass through from the delegate
 * untouched. The protocol list is built once in the constructor from the API level and shared by
 * every socket.
 */
package com.dalveren.sszrtc.utils;

import static java.util.Objects.requireNonNull;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.TlsVersion;

/**
 * A {@link SSLSocketFactory} that enables TLS 1.0 to 1.2, and TLS 1.3 from Android Q on, on every
 * socket it creates.
 */
public final class TlsSocketFactory extends SSLSocketFactory {
  /**
   * Fixed at construction. Each name must be supported by the delegate's sockets, because
   * setEnabledProtocols throws IllegalArgumentException for an unsupported one.
   */
  private final String[] protocols;
  private final SSLSocketFactory delegate;

  public TlsSocketFactory(SSLSocketFactory delegate) {
    this.delegate = requireNonNull(delegate);
    this.protocols = buildTlsProtocols();
  }

  private String[] buildTlsProtocols() {
    List<String> list = new ArrayList<>();
    list.add(TlsVersion.TLS_1_0.javaName());
    list.add(TlsVersion.TLS_1_1.javaName());
    list.add(TlsVersion.TLS_1_2.javaName());
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      list.add(TlsVersion.TLS_1_3.javaName());
    }
    return list.toArray(new String[0]);
  }

  private Socket applyProtocols(Socket socket) {
    // Sockets that are not SSLSocket instances come back unchanged.
    if (socket instanceof SSLSocket) {
      ((SSLSocket) socket).setEnabledProtocols(protocols);
    }
    return socket;
  }

  @Override
  public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
      throws IOException {
    // Layers TLS over an already connected socket. autoClose decides whether closing the TLS
    // socket also closes the underlying one.
    return applyProtocols(delegate.createSocket(socket, host, port, autoClose));
  }

  @Override
  public String[] getDefaultCipherSuites() {
    return delegate.getDefaultCipherSuites();
  }

  @Override
  public String[] getSupportedCipherSuites() {
    return delegate.getSupportedCipherSuites();
  }

  @Override
  public Socket createSocket(String host, int port) throws IOException {
    return applyProtocols(delegate.createSocket(host, port));
  }

  @Override
  public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
      throws IOException {
    return applyProtocols(delegate.createSocket(host, port, localHost, localPort));
  }

  @Override
  public Socket createSocket(InetAddress host, int port) throws IOException {
    return applyProtocols(delegate.createSocket(host, port));
  }

  @Override
  public Socket createSocket(
      InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
    return applyProtocols(delegate.createSocket(address, port, localAddress, localPort));
  }
}
