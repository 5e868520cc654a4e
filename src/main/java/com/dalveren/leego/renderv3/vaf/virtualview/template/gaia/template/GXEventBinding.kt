/*
 * Holds a single event expression as an immutable value.
 */
package com.dalveren.leego.renderv3.vaf.virtualview.template.gaia.template

import com.dalveren.leego.renderv3.vaf.virtualview.template.GXIExpression

data class GXEventBinding(val event: GXIExpression)
