package com.dalveren.app.ui.home.native_home.engine

import android.os.Build
import java.lang.reflect.Field
import org.json.JSONArray

/**
 * Cached without synchronization; a race only repeats the reflective lookup.
 */
private var valuesField: Field? = null

/**
 * Reflective access to the backing list of a [JSONArray].
 */
fun getValuesField(): Field{
   return  valuesField?:run{
       val field = JSONArray::class.java.getDeclaredField("values")
       field.isAccessible = true
       valuesField = field
       field
    }
}

/**
 * Shifts the elements from [index] on one place to the right and puts [value] at [index].
 */
fun JSONArray.insertTo(index: Int, value: Any?) {
   // Example: [a,b,c] with insertTo(1, x) gives [a,x,b,c]. put(length, …) grows the array by one.
   // An index beyond length skips the loop, and put pads the gap with nulls.
   for(i in this.length() downTo index + 1){
       this.put(i, this.get(i - 1))
   }
   this.put(index, value)
}

fun JSONArray.removeAt(index: Int) {
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
        //4.4 后,用优化的方式
        remove(index)
    }else{
        // On the reflective path, out-of-range indexes are ignored silently.
        if (index < 0) return
        val values = getValuesField().get(this) as MutableList<Any?>
        if (index >= values.size) return
        values.removeAt(index)
    }
}
