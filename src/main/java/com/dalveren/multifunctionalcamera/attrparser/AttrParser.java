/*
 * Reads a function type code from a TypedArray at construction and later builds the matching
 * camera function through FunctionFactory.
 */
package com.dalveren.multifunctionalcamera.attrparser;

import android.content.res.TypedArray;

import com.dalveren.multifunctionalcamera.CameraAttrIds;
import com.dalveren.multifunctionalcamera.factory.FunctionFactory;
import com.dalveren.multifunctionalcamera.function.CameraFunction2;

public class AttrParser {
    private int functionType;

    public AttrParser(TypedArray attributes) {
        // Stored as -1 when the attribute is absent, and the factory returns null for that code.
        functionType = attributes.getInteger(CameraAttrIds.FUNCTION_TYPE, -1);
    }

    public CameraFunction2 createFunction() {
        return FunctionFactory.create(functionType);
    }
}
