/*
 * Wraps a payload of type T together with an error code and error message, all as public fields.
 */
package com.dalveren.sz.szhttp.dto;

public class Result<T> {

	public int err_code;
	public String err_msg;
	public T data;

	@Override
	public String toString() {
		return "Result{" + "err_code=" + err_code + ", err_msg='" + err_msg + '\'' + ", data=" + data + '}';
	}
}
