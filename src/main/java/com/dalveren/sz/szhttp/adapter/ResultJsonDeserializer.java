/*
 * Gson deserializer that maps varied server JSON envelopes onto Result. It takes the code and the
 * message from the first of several known keys, and deserializes "data" as the Result's type
 * argument. HttpCallImpl treats a code of 0 as success, and a body with none of the code keys is
 * logged and also given 0.
 */
package com.dalveren.sz.szhttp.adapter;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dalveren.sz.szhttp.dto.Result;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public class ResultJsonDeserializer implements JsonDeserializer<Result<?>> {
  private static String TAG = ResultJsonDeserializer.class.getSimpleName();

  /**
   * Returns the index-th type argument, with a wildcard replaced by its first upper bound; e.g.
   * Result<? extends Foo> gives Foo.
   */
  static Type getTypeArgument(int index, ParameterizedType type) {
    Type[] actualTypeArguments = type.getActualTypeArguments();
    if (index < 0 || index >= actualTypeArguments.length) {
      throw new IllegalArgumentException("Index " + index + " not in range [0," + actualTypeArguments.length + ") for " + type);
    }
    Type ret = actualTypeArguments[index];
    return ret instanceof WildcardType ? ((WildcardType) ret).getUpperBounds()[0] : ret;
  }

  private static String asMessage(JsonElement element) {
    // A JSON null becomes an empty string instead of going through getAsString.
    return element.isJsonNull() ? "" : element.getAsString();
  }

  @Override
  public Result<?> deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
    Result result = new Result<>();

    // Throws when the body is not a JSON object.
    JsonObject jsonObject = json.getAsJsonObject();
    // Keys are tried in this fixed order, so when both "code":0 and "errcode":5 are present the
    // result is 0.
    if (jsonObject.has("code")) {
      result.err_code = jsonObject.get("code").getAsInt();
    } else if (jsonObject.has("status")) {
      result.err_code = jsonObject.get("status").getAsInt();
    } else if (jsonObject.has("error")) {
      result.err_code = jsonObject.get("error").getAsInt();
    } else if (jsonObject.has("error_code")) {
      result.err_code = jsonObject.get("error_code").getAsInt();
    } else if (jsonObject.has("err_code")) {
      result.err_code = jsonObject.get("err_code").getAsInt();
    } else if (jsonObject.has("errCode")) {
      result.err_code = jsonObject.get("errCode").getAsInt();
    } else if (jsonObject.has("errorCode")) {
      result.err_code = jsonObject.get("errorCode").getAsInt();
    } else if (jsonObject.has("errorcode")) {
      result.err_code = jsonObject.get("errorcode").getAsInt();
    } else if (jsonObject.has("errcode")) {
      result.err_code = jsonObject.get("errcode").getAsInt();
    } else {
      Log.e(TAG, Log.getStackTraceString(new JsonParseException("json:" + json)));
      result.err_code = 0;
    }

    // Message keys follow the same first-match rule; when none is present the message is empty.
    result.err_msg = jsonObject.has("msg") ? asMessage(jsonObject.get("msg"))
        : jsonObject.has("message") ? asMessage(jsonObject.get("message"))
        : jsonObject.has("error_msg") ? asMessage(jsonObject.get("error_msg"))
        : jsonObject.has("err_msg") ? asMessage(jsonObject.get("err_msg"))
        : jsonObject.has("errMsg") ? asMessage(jsonObject.get("errMsg"))
        : jsonObject.has("errorMsg") ? asMessage(jsonObject.get("errorMsg"))
        : jsonObject.has("errormsg") ? asMessage(jsonObject.get("errormsg"))
        : jsonObject.has("errormessage") ? asMessage(jsonObject.get("errormessage"))
        : jsonObject.has("errmsg") ? asMessage(jsonObject.get("errmsg"))
        : "";

    // data stays null when the key is absent, or when Gson passes a raw Result type, since the
    // argument type cannot be known then.
    if (jsonObject.has("data") && type instanceof ParameterizedType) {
      Type dataType = getTypeArgument(0, (ParameterizedType) type);
      result.data = context.deserialize(jsonObject.get("data"), dataType);
    }

    return result;
  }
}
