package com.dalveren.sz.szhttp.adapter;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dalveren.sz.szhttp.dto.Result;

import org.junit.Test;

public class ResultJsonDeserializerTest {

    @Test
    public void aReplyWhoseMessageIsNullIsRead() {
        Gson gson = new GsonBuilder().registerTypeAdapter(Result.class, new ResultJsonDeserializer()).create();

        Result<String> result = gson.fromJson("{\"code\":0,\"msg\":null,\"data\":\"ok\"}",
                new TypeToken<Result<String>>() {}.getType());

        assertEquals(0, result.err_code);
        assertEquals("", result.err_msg);
        assertEquals("ok", result.data);
    }
}
