/*
 * Request body with no fields of its own; only the fields inherited from BaseRequestParam
 * serialize.
 */
package com.dalveren.bke.biz.user.base.net.param;

import com.dalveren.bke.lib.data.user.net.param.BaseRequestParam;

public class ForgetPinParam extends BaseRequestParam {
}
