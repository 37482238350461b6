// Stand-in for EasyFloat (not served): when a float window shows, and which edge it keeps to.
package com.lzf.easyfloat.enums

enum class ShowPattern { CURRENT_ACTIVITY, FOREGROUND, BACKGROUND, ALL_TIME }

enum class SidePattern { DEFAULT, RESULT_HORIZONTAL }
