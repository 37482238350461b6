/*
 * Interprets short plan code strings by mapping them to display string resources, grouping them
 * into tiers and ranking them by number, and also holds constants for store SKUs, default price
 * labels, payment system identifiers and an HD video size. Every function takes a nullable code
 * and compares it only with the PLAN_ constants. The tier checks, getPlanHandle and getPlanValue
 * give the monthly and yearly codes of a plan the same result.
 */
package app.velrania.teamlink.middleware.util

import android.text.TextUtils
import androidx.annotation.StringRes
import app.velrania.teamlink.middleware.R

object PlanUtils {
    const val PLAN_FREE = "f" // free
    const val PLAN_BM = "b-m" // business plan monthly
    const val PLAN_BY = "b-y" // business plan yearly
    const val PLAN_PM = "p-m" // personal plan monthly
    const val PLAN_PY = "p-y" // personal plan yearly
    const val PLAN_EM = "e-m" // enterprise plan monthly
    const val PLAN_EY = "e-y" // enterprise plan yearly
    /**
     * Among the functions below, only getPlanValue recognizes these two codes, ranking them with
     * enterprise.
     */
    const val PLAN_EMT = "e-m-t"
    const val PLAN_EYT = "e-y-t"
    const val PLAN_RM = "r-m" // rooms plan monthly
    const val PLAN_RY = "r-y" // rooms plan yearly

    const val SKU_PM = "personal_monthly"
    const val SKU_PY = "personal_yearly"
    const val SKU_BM = "business_monthly"
    const val SKU_BY = "business_yearly"
    const val SKU_EM = "enterprise_monthly"
    const val SKU_EY = "enterprise_yearly"

    const val PM_PRICE_DEFAULT = "$3.99 USD"
    const val PY_PRICE_DEFAULT = "$39.99 USD"
    const val BM_PRICE_DEFAULT = "$9.99 USD"
    const val BY_PRICE_DEFAULT = "$99.99 USD"
    const val EM_PRICE_DEFAULT = "$49.99 USD"
    const val EY_PRICE_DEFAULT = "$499.99 USD"

    const val PAYMENT_SYSTEM_NA = "na"
    const val PAYMENT_SYSTEM_APPSTORE = "app_store"
    const val PAYMENT_SYSTEM_PLAY_STORE = "play_store"
    const val PAYMENT_SYSTEM_PLAY_STORE_TV = "play_store_tv"
    const val PAYMENT_SYSTEM_BATCH = "batch_subscription"
    const val PAYMENT_SYSTEM_WECHAT = "wechat"
    const val PAYMENT_SYSTEM_ALI = "ali"
    const val PAYMENT_SYSTEM_RECURLY = "recurly"
    const val PAYMENT_SYSTEM_REDEEM = "redeem"

    const val HD_VIDEO_WIDTH = 1280
    const val HD_VIDEO_HEIGHT = 720

    /**
     * Null, PLAN_FREE, PLAN_EMT, PLAN_EYT and any unrecognized code all fall through to planFree.
     */
    @StringRes
    fun getPlanName(planCode: String?): Int {
        return when {
            planCode == null -> R.string.planFree
            planCode == PLAN_PM -> R.string.planPersonalMonthly
            planCode == PLAN_PY -> R.string.planPersonalYearly
            planCode == PLAN_BM -> R.string.planBusinessMonthly
            planCode == PLAN_BY -> R.string.planBusinessYearly
            planCode == PLAN_EM -> R.string.planEnterpriseMonthly
            planCode == PLAN_EY -> R.string.planEnterpriseYearly
            planCode == PLAN_RM -> R.string.planRoomsLicenseMonthly
            planCode == PLAN_RY -> R.string.planRoomsLicenseYearly
            else -> R.string.planFree
        }
    }

    /**
     * Returns manage for the eight paid codes listed and upgrade for everything else, including
     * PLAN_FREE, PLAN_EMT and PLAN_EYT.
     */
    @StringRes
    fun getPlanHandle(planCode: String?): Int {
        return when {
            planCode == null -> R.string.upgrade
            planCode == PLAN_PM -> R.string.manage
            planCode == PLAN_PY -> R.string.manage
            planCode == PLAN_BM -> R.string.manage
            planCode == PLAN_BY -> R.string.manage
            planCode == PLAN_EM -> R.string.manage
            planCode == PLAN_EY -> R.string.manage
            planCode == PLAN_RM -> R.string.manage
            planCode == PLAN_RY -> R.string.manage
            else -> R.string.upgrade
        }
    }

    /**
     * Free means null, empty or exactly PLAN_FREE; an unrecognized code is not free here, although
     * getPlanName shows it as the free plan.
     */
    fun isFreePlan(planCode: String?) : Boolean {
        return TextUtils.isEmpty(planCode) || planCode == PLAN_FREE
    }

    /**
     * Counts the rooms plans along with enterprise monthly and yearly, but not PLAN_EMT or
     * PLAN_EYT.
     */
    fun isEnterPrisePlusPlan(planCode: String?) : Boolean {
        return when (planCode) {
            PLAN_EM, PLAN_EY, PLAN_RM, PLAN_RY -> {
                true
            }
            else -> {
                false
            }
        }
    }

    fun isBusinessPlan(planCode: String?) : Boolean {
        return planCode == PLAN_BM || planCode == PLAN_BY
    }

    fun isBusinessPlanOrPlus(planCode: String?): Boolean {
        return isBusinessPlan(planCode) || isEnterPrisePlusPlan(planCode)
    }

    /**
     * Ranks tiers as free 0, personal 1, business 2, enterprise 3 and rooms 4; for example "b-y"
     * gives 2, higher than "p-m" at 1. Null and unknown codes give 0, the same as PLAN_FREE.
     */
    fun getPlanValue(planCode: String?): Int {
        return when (planCode) {
            PLAN_PM, PLAN_PY -> 1
            PLAN_BM, PLAN_BY -> 2
            PLAN_EM, PLAN_EY, PLAN_EMT, PLAN_EYT -> 3
            PLAN_RM, PLAN_RY -> 4
            PLAN_FREE -> 0
            else -> 0
        }
    }
}
