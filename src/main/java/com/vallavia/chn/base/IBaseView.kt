/*
 * Contract every MVP screen meets: accept an ExceptBean error and supply a lifecycle-bound
 * AutoDispose converter.
 */
package com.vallavia.chn.base

import com.dalbetra.baselib.net.ExceptBean
import com.uber.autodispose.AutoDisposeConverter

interface IBaseView {
    fun onError(e: ExceptBean)

    fun <T> bindAutoDispose(): AutoDisposeConverter<T>
}
