// Stand-in for EasyFloat (not served): the answer to an overlay-permission request.
package com.lzf.easyfloat.interfaces

fun interface OnPermissionResult {
    fun permissionResult(isOpen: Boolean)
}
