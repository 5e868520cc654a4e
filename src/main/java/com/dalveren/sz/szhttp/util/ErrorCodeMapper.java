/*
 * Turns a failure into a negative integer code. JSON parse errors map into the -700000 range, I/O
 * errors into the -600000 range, and anything else, including null, to -100000. Exception types
 * are tested most-specific first. Several branches then search the lowercased message for phrases
 * such as "reset" or "timeout" to split one exception type into finer codes.
 */
package com.dalveren.sz.szhttp.util;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.dalveren.sz.log.AppLog;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;

import javax.net.ssl.SSLException;

import okhttp3.internal.http2.StreamResetException;

import org.apache.http.conn.ConnectTimeoutException;

public class ErrorCodeMapper {

	public static int toErrorCode(Throwable throwable) {
		// Stays -100000 for null, or for a throwable that is neither a JsonParseException nor an
		// IOException.
		int errorCode = -100000;
		if (throwable instanceof JsonParseException) {
			errorCode = parseErrorCode((JsonParseException) throwable);
		} else if (throwable instanceof IOException) {
			errorCode = ioErrorCode((IOException) throwable);
		}
		return errorCode;
	}

	private static int parseErrorCode(JsonParseException jsonParseException) {
		int errorCode;
		if (jsonParseException instanceof JsonIOException) {
			errorCode = -700001;
		} else if (jsonParseException instanceof JsonSyntaxException) {
			errorCode = -700002;
		} else {
			errorCode = -700000;
		}
		return errorCode;
	}

	private static int ioErrorCode(IOException ioException) {
		// -600100 is returned when no branch matches, and also when reading the message throws
		// before any code is set.
		int errorCode = -600100;
		try {
			// Order matters because some types extend others. NoRouteToHostException and
			// ConnectException are SocketExceptions, and SocketTimeoutException and
			// ConnectTimeoutException are InterruptedIOExceptions. Each must be tested before its
			// parent to get its own code.
			if (ioException instanceof UnknownHostException) {
				errorCode = -600001;
			} else if (ioException instanceof SocketTimeoutException) {
				errorCode = -600002;
			} else if (ioException instanceof NoRouteToHostException) {
				errorCode = -600003;
			} else if (ioException instanceof EOFException) {
				errorCode = -600006;
			} else if (ioException instanceof ConnectException) {
				// Lowercasing with Locale.ENGLISH keeps the match independent of the device
				// locale. A null message throws here and lands in the catch below.
				if (ioException.getMessage().toLowerCase(Locale.ENGLISH).contains("connection refused")) {
					errorCode = -600015;
				} else if (ioException.getMessage().toLowerCase(Locale.ENGLISH).contains("reset")) {
					errorCode = -600016;
				} else {
					errorCode = -600007;
				}
			} else if (ioException instanceof ConnectTimeoutException) {
				errorCode = -600008;
			} else if (ioException instanceof SSLException) {
				errorCode = -600005;
			} else if (ioException instanceof SocketException) {
				// For example, a SocketException with the message "Connection reset by peer"
				// yields -600014, while "Broken pipe" yields -600018.
				if (ioException.getMessage().toLowerCase(Locale.ENGLISH).contains("reset")) {
					errorCode = -600014;
				} else {
					if (ioException.getMessage().toLowerCase(Locale.ENGLISH).contains("socket is closed")) {
						errorCode = -600017;
					} else {
						if (ioException.getMessage().toLowerCase(Locale.ENGLISH).contains("broken pipe")) {
							errorCode = -600018;
						} else {
							errorCode = -600004;
						}
					}
				}
			} else if (ioException instanceof InterruptedIOException) {
				errorCode = -600009;
			} else if (ioException instanceof StreamResetException) {
				errorCode = -600010;
			} else if (ioException instanceof MalformedURLException) {
				errorCode = -600012;
			} else if (ioException.getMessage().toLowerCase(Locale.ENGLISH).contains("timeout")) {
				errorCode = -600011;
			} else if (ioException.getMessage().toLowerCase(Locale.ENGLISH).contains("dns")) {
				errorCode = -600013;
			} else if (ioException.getMessage().toLowerCase(Locale.ENGLISH).contains("cancel")) {
				errorCode = -600101;
			}
		} catch (Throwable throwable) {
			// Any throw during the checks, such as from a null message, is logged rather than
			// propagated, and the code set so far (normally -600100) is returned.
			AppLog.error(throwable, "original ex:" + ioException);
		}

		return errorCode;
	}
}
