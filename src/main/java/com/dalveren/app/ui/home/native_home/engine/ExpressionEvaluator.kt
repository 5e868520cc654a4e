/*
 * Fills a JSON template with data by walking its objects and arrays. String leaves of the form
 * prefix…} are replaced with the result of a JEXL expression evaluated against a shared
 * JexlContext. %{…} leaves are replaced with a string from DynamicResourceUtils. An object whose
 * bindingType is "loop" becomes an array: its target expression must yield a JSONArray, and for
 * each element a copy of the template is bound with that element stored under varName.
 * bindAndEvaluate deep-copies the input first because binding mutates containers in place. Object
 * keys whose expression gives null, or whose resource string is empty, are removed once their
 * object has been walked.
 */
package com.dalveren.app.ui.home.native_home.engine

import android.text.TextUtils
import android.util.Log
import com.dalveren.app.util.DynamicResourceUtils
import org.apache.commons.jexl3.JexlBuilder
import org.apache.commons.jexl3.JexlContext
import org.json.JSONArray
import org.json.JSONObject

class ExpressionEvaluator {

    private val jexlEngine by lazy {
        // This builder is configured but never used; the engine comes from the one below.
        JexlBuilder().apply {
            cache(500)
            strict(true)
        }
        // strict(true) with silent(false) makes undefined variables and evaluation errors throw,
        // and evaluateExpression turns these into null; cache(500) keeps up to 500 parsed
        // expressions.
        JexlBuilder().apply {
            cache(500)
            strict(true)
            silent(false)
        }.create()
    }

    /**
     * 深拷贝数组
     */
    fun deepCopyArray(jsonArray: JSONArray): JSONArray {
        return JSONArray().apply {
            for (i in 0 until jsonArray.length()) {
                // Nested objects and arrays are copied recursively, while strings, numbers and
                // JSONObject.NULL are put as the same values.
                when (val value = jsonArray.opt(i)) {
                    is JSONObject -> put(deepCopyObject(value))
                    is JSONArray -> put(deepCopyArray(value))
                    else -> put(value)
                }
            }
        }
    }

    /**
     * 深拷贝JSON对象
     */
    fun deepCopyObject(jsonObject: JSONObject): JSONObject {
        return JSONObject().apply {
            // Same recursion as deepCopyArray, keyed by name.
            jsonObject.keys().forEach { key ->
                when (val value = jsonObject.opt(key)) {
                    is JSONObject -> put(key, deepCopyObject(value))
                    is JSONArray -> put(key, deepCopyArray(value))
                    else -> put(key, value)
                }
            }
        }
    }

    /**
     * 执行表达式
     */
    fun evaluateExpression(expr: String, context: JexlContext): Any? {
        try{
            // Drops the first two characters and the last one of the trimmed text, so "  ${a.b} "
            // becomes "a.b". Text too short to cut throws and ends up as null.
            return jexlEngine
                .createExpression(expr.trim().let { it.substring(2, it.length - 1) })
                .evaluate(context)
        }catch (e: Exception){
            // Any parse or evaluation failure is logged and returned as null, which bindObject
            // treats as a key to remove.
            Log.e("ExpressionEvaluator", "evaluateExpress: $expr", e )
            return null
        }
    }

    /**
     * 遍历表达式和数据绑定
     */
    fun evaluateArrayExpressions(jsonArray: JSONArray, context: JexlContext,  exprPrefix: String): JSONArray {
        for (i in 0 until jsonArray.length()) {
            val arrValue = jsonArray.opt(i)
            // An object element is replaced only when bindObject returns a different instance,
            // that is, a loop's new array. Nested arrays are bound in place.
            when (arrValue) {
                is JSONObject -> bindObject(arrValue, context, exprPrefix).let { if (it !== arrValue) jsonArray.put(i, it) }
                is String -> {
                    // endsWith checks the untrimmed string, so a value with trailing whitespace is
                    // left unchanged.
                    if (arrValue.trim().startsWith(exprPrefix) && arrValue.endsWith("}")) {
                        // Unlike in objects, a null result is stored in the array rather than
                        // removed.
                        jsonArray.put(i, evaluateExpression(arrValue, context))
                    }
                }

                is JSONArray -> evaluateArrayExpressions(arrValue, context,exprPrefix)
            }
        }
        // The same array instance, now mutated.
        return jsonArray
    }

    /**
     * 遍历表达式和数据绑定
     */
    fun bindObject(jsonObject: JSONObject, context: JexlContext, exprPrefix: String, ): Any? {
        // optString gives "" for a missing key, so only an exact "loop" value takes this branch.
        val loop = "loop"  == jsonObject.optString("bindingType")
        if(loop){
            //是否是循环
            val target = jsonObject.optString("target")
            val loopVarName = jsonObject.optString("varName")
            val loopTemplate = jsonObject.optJSONObject("template")
            val loopJsonArray = JSONArray()
            (evaluateExpression(target, context) as? JSONArray)?.let { data ->
                for (index in 0 until data.length()) {
                    // Stored in the shared context, so the template's expressions see the current
                    // element.
                    context.set(loopVarName, data.opt(index))
                    // A fresh copy per element keeps the template unbound for the next iteration.
                    val newObject = deepCopyObject(loopTemplate)
                    bindObject(newObject, context, exprPrefix)
                    loopJsonArray.put(newObject)
                }
                // Clearing keeps later expressions from seeing the last element. For example,
                // target "${items}" with items [a, b] yields two bound copies, while a target that
                // fails or is not an array yields an empty array.
                context.set(loopVarName, null)
            }
            // The caller puts this new array in place of the loop object.
            return loopJsonArray

        }else{
            //遍历对象
            jsonObject.keys().also { keys ->
                var nullObjectKeys: MutableList<String>? = null
                // Removals are collected and applied after the walk. Replacing an existing key
                // keeps the key set unchanged, but removing during iteration would alter it.
                keys.forEach { key ->
                    when (val value = jsonObject.opt(key)) {
                        is JSONObject -> {
                            // The result is either the same object, or a new array when the child
                            // is a loop; only the array is written back.
                            val evaValue = bindObject(value, context,exprPrefix)
                            if (evaValue == null) {
                                if (nullObjectKeys == null) {
                                    nullObjectKeys = mutableListOf(key)
                                } else {
                                    nullObjectKeys!!.add(key)
                                }
                                Log.e("ExpressionEvaluator", "iteratorObject: is null")
                            } else if (evaValue != value) {
                                jsonObject.put(key, evaValue)
                            }
                        }

                        is JSONArray -> {
                            // Bound in place, so the return value is not needed.
                            evaluateArrayExpressions(value, context, exprPrefix)
                        }

                        is String -> {
                            if(value.trim().startsWith(exprPrefix) && value.endsWith("}")){
                                // A null result marks the key for removal instead of storing null.
                                val calResult = evaluateExpression(value, context)
                                if (calResult == null) {
                                    if (nullObjectKeys == null) {
                                        nullObjectKeys = mutableListOf(key)
                                    } else {
                                        nullObjectKeys!!.add(key)
                                    }
                                } else {
                                    jsonObject.put(key, calResult)
                                }

                            }else if(value.trim().startsWith("%{") && value.endsWith("}")){
                                val calResult =  try{
                                    // The text between "%{" and the last "}" is the resource key,
                                    // so "%{title}" looks up "title". A thrown error becomes null.
                                    DynamicResourceUtils.getInstance().getString(value.trim().let { it.substring(2, it.length - 1) }, 0)
                                }catch (e: Exception){
                                    Log.e("ExpressionEvaluator", "evaluateExpress: %{expr}", e )
                                    null
                                }

                                // isEmpty treats null and "" alike, so both failed lookups and
                                // empty strings remove the key.
                                if (TextUtils.isEmpty(calResult)) {
                                    if (nullObjectKeys == null) {
                                        nullObjectKeys = mutableListOf(key)
                                    } else {
                                        nullObjectKeys!!.add(key)
                                    }
                                } else {
                                    jsonObject.put(key, calResult)
                                }
                            }
                        }
                    }
                }
                nullObjectKeys?.forEach {
                    Log.w("ExpressionEvaluator", "iteratorObject: value of $it is null after executing data binding")
                    jsonObject.remove(it)
                }
            }
            // The same object instance, mutated.
            return jsonObject
         }
    }

    /**
     * The default prefix "${" matches the two characters that evaluateExpression strips. The deep
     * copy leaves the caller's template unchanged for reuse.
     */
    fun bindAndEvaluate(
        jsonObject: JSONObject,
        context: JexlContext,
        exprPrefix: String = "\${"
    ): Any? = bindObject(deepCopyObject(jsonObject), context, exprPrefix)
}
