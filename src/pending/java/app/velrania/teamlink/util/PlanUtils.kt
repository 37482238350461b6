/*
 * Turns short plan codes, which may be null, into string resource IDs for a plan's name and its
 * action label, and sorts codes into free, business and enterprise-plus groups. The mappers fall
 * back to the free name and the upgrade label for null or unlisted codes. The object also holds
 * store SKU IDs, payment system keys, default price text and HD video dimensions.
 */
package app.velrania.teamlink.util

import android.text.TextUtils

import app.velrania.teamlink.R

object PlanUtils {
    const val PLAN_FREE = "f"
    const val PLAN_PY = "p-y"
    const val PLAN_PM = "p-m"
    // business yearly plan
    const val PLAN_BY = "b-y"
    // business monthly plan
    const val PLAN_BM = "b-m"
    // enterprise plan yearly plan
    const val PLAN_EY = "e-y"
    // enterprise plan monthly plan
    const val PLAN_EM = "e-m"
    /**
     * These two codes appear in no mapping below, so they get the free name, the upgrade label and
     * false from every is-check.
     */
    const val PLAN_EYT = "e-y-t"
    const val PLAN_EMT = "e-m-t"

    const val PLAN_RY = "r-y"
    const val PLAN_RM = "r-m"

    const val SKU_PM = "personal_monthly"
    const val SKU_PY = "personal_yearly"
    const val SKU_BM = "business_monthly"
    const val SKU_BY = "business_yearly"
    const val SKU_EM = "enterprise_monthly"
    const val SKU_EY = "enterprise_yearly"

    const val PAYMENT_SYSTEM_PLAY_STORE = "play_store"
    const val PAYMENT_SYSTEM_PLAY_STORE_TV = "play_store_tv"
    const val PAYMENT_SYSTEM_APPSTORE = "app_store"
    const val PAYMENT_SYSTEM_BATCH = "batch_subscription"
    const val PAYMENT_SYSTEM_RECURLY = "recurly"
    const val PAYMENT_SYSTEM_NA = "na"

    // Default price text for the subscriptions.
    const val PY_PRICE_DEFAULT = "\$19.99 USD"
    const val PM_PRICE_DEFAULT = "\$1.99 USD"
    const val BY_PRICE_DEFAULT = "\$99.99 USD"
    const val BM_PRICE_DEFAULT = "\$9.99 USD"
    const val EY_PRICE_DEFAULT = "\$499.99 USD"
    const val EM_PRICE_DEFAULT = "\$49.99 USD"

    const val HD_VIDEO_WIDTH = 1280
    const val HD_VIDEO_HEIGHT = 720

    /**
     * Returns a string resource ID. Both "f" and null reach the else branch and give planFree.
     */
    fun getPlanName(planCode: String?): Int {
        return when (planCode) {
            PLAN_PM -> R.string.planPersonalMonthly
            PLAN_PY -> R.string.planPersonalYearly
            PLAN_BY -> R.string.planBusinessYearly
            PLAN_BM -> R.string.planBusinessMonthly
            PLAN_EY -> R.string.planEnterpriseYearly
            PLAN_EM -> R.string.planEnterpriseMonthly
            PLAN_RY -> R.string.planRoomsLicenseYearly
            PLAN_RM -> R.string.planRoomsLicenseMonthly
            else -> R.string.planFree
        }
    }

    /**
     * Every paid code listed here gets manage, and anything else gets upgrade, so a paid code left
     * out of this list would show upgrade.
     */
    fun getPlanHandle(planCode: String?): Int {
        return when (planCode) {
            PLAN_PM -> R.string.manage
            PLAN_PY -> R.string.manage
            PLAN_BY -> R.string.manage
            PLAN_BM -> R.string.manage
            PLAN_EY -> R.string.manage
            PLAN_EM -> R.string.manage
            PLAN_RY -> R.string.manage
            PLAN_RM -> R.string.manage
            else -> R.string.upgrade
        }
    }

    /**
     * Null and "" count as free through TextUtils.isEmpty. An unlisted code such as "e-y-t"
     * returns false here, even though getPlanName shows planFree for it.
     */
    fun isFreePlan(planCode: String?): Boolean {
        return TextUtils.isEmpty(planCode) || planCode == PLAN_FREE
    }

    /**
     * The rooms codes "r-y" and "r-m" count as enterprise-plus alongside "e-y" and "e-m". The
     * business codes do not.
     */
    fun isEnterPrisePlusPlan(planCode: String?): Boolean {
        return when (planCode) {
            PLAN_EY -> true
            PLAN_EM -> true
            PLAN_RY -> true
            PLAN_RM -> true
            else -> false
        }
    }

    /**
     * Only "b-m" and "b-y" match, so null gives false.
     */
    fun isBusinessPlan(planCode: String?): Boolean {
        return planCode == PLAN_BM || planCode == PLAN_BY
    }
}
