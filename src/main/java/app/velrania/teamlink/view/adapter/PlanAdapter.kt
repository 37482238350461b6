/*
 * A RecyclerView adapter that draws up to four plan cards, one per row position 0–3, from the
 * mutable fields declared below. Each card shows a current-plan badge, a price or renewal line, a
 * selection highlight and a list of features that can be expanded or collapsed. setCurrentPlan
 * turns an Account's plan code into currentPlan and currentPeriod. selectPeriodChanged switches
 * between monthly (0) and yearly pricing, and setPrice replaces the displayed prices. Every state
 * change, including the row and chevron click handlers, ends in notifyDataSetChanged, so all
 * visible rows are rebound from the shared fields.
 */
package app.velrania.teamlink.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.R as MiddlewareR
import app.velrania.teamlink.middleware.model.Account
import app.velrania.teamlink.middleware.util.SystemUtils

/**
 * context formats string resources at bind time. onItemClick runs after a row tap has updated
 * selectPlan but before the rebind. onFeatureClick runs when the full-list text of any row is
 * tapped.
 */
class PlanAdapter(private val context: Context, private val onItemClick: () -> Unit, private val onFeatureClick: () -> Unit) :
    RecyclerView.Adapter<PlanAdapter.ViewHolder>() {
    /**
     * The tier the account already holds, as a row position: 0 free, 1 personal, 2 business, 3
     * enterprise. It is written only by setCurrentPlan.
     */
    var currentPlan = 0
    /**
     * 1 when the held plan code is one of the yearly codes handled in setCurrentPlan, otherwise 0.
     * It is compared with selectPeriod to decide whether a paid row counts as current.
     */
    var currentPeriod = 0
    /**
     * The period being browsed. 0 picks the per-month price strings and any other value picks the
     * per-year ones. A value of 1 also shrinks the list when hasPlayService is true.
     */
    var selectPeriod = 0
    /**
     * Expansion flags, one per row position. Each is flipped by that row's chevron and read on
     * every bind.
     */
    var showFreeFeature = false
    var showPersonalFeature = false
    var showBusinessFeature = false
    var showEnterpriseFeature = false
    /**
     * Row position drawn with bg_plan_selected. It starts on row 1 and is moved by row taps and by
     * selectPeriodChanged.
     */
    var selectPlan = 1
    /**
     * Gates the price line on paid rows that are not marked current. When it is false, those rows
     * show no expire/price text at all.
     */
    var showPrice = false
    /**
     * Read only by row 3. setCurrentPlan can set it to true but never back to false.
     */
    var showTrial = false
    /**
     * Renewal or expiry sentence shown on the current paid row. It is rebuilt only when
     * setCurrentPlan sees a paid plan.
     */
    var expireContent = ""
    /**
     * With selectPeriod == 1, a true value hides row 3 and makes selectPeriodChanged move a row-3
     * selection to row 2.
     */
    var hasPlayService = true

    /**
     * Display prices used until setPrice is called. Each is passed as the format argument to
     * pricePerMonth or pricePerYear.
     */
    var pmPrice = "$3.99 USD"
    var pyPrice = "$39.99 USD"
    var bmPrice = "$9.99 USD"
    var byPrice = "$99.99 USD"
    var emPrice = "$49.99 USD"
    var eyPrice = "$499.99 USD"

    /**
     * Looks up every child view of item_plan once per inflated row, so binds can reuse the
     * references.
     */
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val textPlan: TextView = view.findViewById(R.id.text_plan)
        val layoutMain: LinearLayout = view.findViewById(R.id.layout_main)
        val layoutPlan: RelativeLayout = view.findViewById(R.id.layout_plan)
        val textExpire: TextView = view.findViewById(R.id.text_expire)
        val textTrial: TextView = view.findViewById(R.id.text_trial)
        val textCurrent: TextView = view.findViewById(R.id.text_current)
        val textFeatureOne: TextView = view.findViewById(R.id.text_feature_one)
        val textFeatureTwo: TextView = view.findViewById(R.id.text_feature_two)
        val textFeatureThree: TextView = view.findViewById(R.id.text_feature_three)
        val textFeatureFour: TextView = view.findViewById(R.id.text_feature_four)
        val textFeatureFive: TextView = view.findViewById(R.id.text_feature_five)
        val textFullList: TextView = view.findViewById(R.id.text_full_list)
        val imgShow: ImageView = view.findViewById(R.id.image_show)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_plan, parent, false)
        return ViewHolder(view)
    }

    /**
     * hasPlayService true with yearly selected gives 3 rows, dropping position 3. Every other
     * combination gives all 4, e.g. hasPlayService false with selectPeriod 1 still lists the
     * enterprise card.
     */
    override fun getItemCount(): Int {
        return if (hasPlayService && selectPeriod == 1) {
            3
        } else {
            4
        }
    }

    /**
     * Rows are recycled, so each branch sets every visibility and text it uses explicitly.
     * Skipping any of them would leak state from whichever card last used the holder.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (position) {
            0 -> {
                holder.textPlan.setText(MiddlewareR.string.planFree)
                holder.layoutPlan.setBackgroundResource(R.drawable.ic_free_plan)
                // The free card ignores the period, so it is marked current whenever currentPlan
                // is 0, whatever selectPeriod is.
                if (currentPlan == 0) {
                    holder.textCurrent.visibility = View.VISIBLE
                } else {
                    holder.textCurrent.visibility = View.GONE
                }
                if (selectPlan == 0) {
                    holder.layoutMain.setBackgroundResource(R.drawable.bg_plan_selected)
                } else {
                    holder.layoutMain.setBackgroundResource(R.drawable.bg_plan_normal)
                }

                // The free card never shows a price, expiry or trial line.
                holder.textExpire.visibility = View.GONE
                holder.textTrial.visibility = View.GONE
                holder.textFeatureOne.setText(MiddlewareR.string.planFreeDesc)
                // The second feature line concatenates the 300-participant string with a
                // parenthesised qualifier. The same construction appears on row 1 with a different
                // qualifier.
                holder.textFeatureTwo.setText(context.getString(MiddlewareR.string.upToParticipants, 300) + "(" +
                        context.getString(MiddlewareR.string.featureFreeHostAudioOnlyMeeting) + ")")
                holder.textFeatureThree.setText(MiddlewareR.string.allFreeFeatures)
                holder.textFeatureFour.visibility = View.GONE
                holder.textFeatureFive.visibility = View.GONE
                // Collapsed, only features one and two remain visible. Expanded, feature three and
                // the full-list link appear and the chevron points up.
                if (showFreeFeature) {
                    holder.textFeatureThree.visibility = View.VISIBLE
                    holder.textFullList.visibility = View.VISIBLE
                    holder.imgShow.setImageResource(R.drawable.ic_chevron_small_up)
                } else {
                    holder.textFeatureThree.visibility = View.GONE
                    holder.textFullList.visibility = View.GONE
                    holder.imgShow.setImageResource(R.drawable.ic_chevron_small_down)
                }
            }
            1 -> {
                holder.textPlan.setText(MiddlewareR.string.planPersonal)
                holder.layoutPlan.setBackgroundResource(R.drawable.ic_personal_plan)
                // Current only when both tier and period match. For example, currentPlan 1 with
                // currentPeriod 1 while selectPeriod is 0 falls to the else branch, which shows
                // the monthly price instead of expireContent.
                if (currentPlan == 1 && currentPeriod == selectPeriod) {
                    holder.textCurrent.visibility = View.VISIBLE
                    holder.textExpire.visibility = View.VISIBLE
                    holder.textExpire.text = expireContent
                } else {
                    holder.textCurrent.visibility = View.GONE
                    // The price line is shown for the browsed period: pmPrice for monthly, pyPrice
                    // otherwise.
                    if (showPrice) {
                        holder.textExpire.visibility = View.VISIBLE
                        if (selectPeriod == 0) {
                            holder.textExpire.text =
                                context.getString(MiddlewareR.string.pricePerMonth, pmPrice)
                        } else {
                            holder.textExpire.text =
                                context.getString(MiddlewareR.string.pricePerYear, pyPrice)
                        }
                    } else {
                        holder.textExpire.visibility = View.GONE
                    }
                }
                if (selectPlan == 1) {
                    holder.layoutMain.setBackgroundResource(R.drawable.bg_plan_selected)
                } else {
                    holder.layoutMain.setBackgroundResource(R.drawable.bg_plan_normal)
                }

                holder.textTrial.visibility = View.GONE
                holder.textFeatureOne.setText(MiddlewareR.string.planPersonalDesc)
                holder.textFeatureTwo.setText(context.getString(MiddlewareR.string.upToParticipants, 300) + "(" +
                        context.getString(MiddlewareR.string.unlimitedMeetingHosting) + ")")
                // Personal has four feature lines; the expanded state reveals three and four
                // together.
                holder.textFeatureThree.setText(MiddlewareR.string.featureFour)
                holder.textFeatureFour.setText(MiddlewareR.string.allFreeFeatures)
                holder.textFeatureFive.visibility = View.GONE
                if (showPersonalFeature) {
                    holder.textFeatureThree.visibility = View.VISIBLE
                    holder.textFeatureFour.visibility = View.VISIBLE
                    holder.textFullList.visibility = View.VISIBLE
                    holder.imgShow.setImageResource(R.drawable.ic_chevron_small_up)
                } else {
                    holder.textFeatureThree.visibility = View.GONE
                    holder.textFeatureFour.visibility = View.GONE
                    holder.textFullList.visibility = View.GONE
                    holder.imgShow.setImageResource(R.drawable.ic_chevron_small_down)
                }
            }
            2 -> {
                holder.textPlan.setText(MiddlewareR.string.planBusiness)
                holder.layoutPlan.setBackgroundResource(R.drawable.ic_business_plan)
                // Same current/price rules as row 1, using bmPrice and byPrice.
                if (currentPlan == 2 && currentPeriod == selectPeriod) {
                    holder.textCurrent.visibility = View.VISIBLE
                    holder.textExpire.visibility = View.VISIBLE
                    holder.textExpire.text = expireContent
                } else {
                    holder.textCurrent.visibility = View.GONE
                    if (showPrice) {
                        holder.textExpire.visibility = View.VISIBLE
                        if (selectPeriod == 0) {
                            holder.textExpire.text =
                                context.getString(MiddlewareR.string.pricePerMonth, bmPrice)
                        } else {
                            holder.textExpire.text =
                                context.getString(MiddlewareR.string.pricePerYear, byPrice)
                        }
                    } else {
                        holder.textExpire.visibility = View.GONE
                    }
                }

                if (selectPlan == 2) {
                    holder.layoutMain.setBackgroundResource(R.drawable.bg_plan_selected)
                } else {
                    holder.layoutMain.setBackgroundResource(R.drawable.bg_plan_normal)
                }

                holder.textTrial.visibility = View.GONE
                holder.textFeatureOne.setText(MiddlewareR.string.planBusinessDesc)
                // Unlike rows 0 and 1, the second feature here is a fixed string with no
                // participant count.
                holder.textFeatureTwo.setText(MiddlewareR.string.allParticipantsCanShareScreen)
                holder.textFeatureThree.setText(MiddlewareR.string.HDVideo)
                holder.textFeatureFour.setText(MiddlewareR.string.includesPersonal)
                holder.textFeatureFive.visibility = View.GONE
                if (showBusinessFeature) {
                    holder.textFeatureThree.visibility = View.VISIBLE
                    holder.textFeatureFour.visibility = View.VISIBLE
                    holder.textFullList.visibility = View.VISIBLE
                    holder.imgShow.setImageResource(R.drawable.ic_chevron_small_up)
                } else {
                    holder.textFeatureThree.visibility = View.GONE
                    holder.textFeatureFour.visibility = View.GONE
                    holder.textFullList.visibility = View.GONE
                    holder.imgShow.setImageResource(R.drawable.ic_chevron_small_down)
                }
            }
            3 -> {
                holder.textPlan.setText(MiddlewareR.string.planEnterprise)
                holder.layoutPlan.setBackgroundResource(R.drawable.ic_enterprise_plan)
                // Same current/price rules as rows 1 and 2, using emPrice and eyPrice.
                if (currentPlan == 3 && currentPeriod == selectPeriod) {
                    holder.textCurrent.visibility = View.VISIBLE
                    holder.textExpire.visibility = View.VISIBLE
                    holder.textExpire.text = expireContent
                } else {
                    holder.textCurrent.visibility = View.GONE
                    if (showPrice) {
                        holder.textExpire.visibility = View.VISIBLE
                        if (selectPeriod == 0) {
                            holder.textExpire.text =
                                context.getString(MiddlewareR.string.pricePerMonth, emPrice)
                        } else {
                            holder.textExpire.text =
                                context.getString(MiddlewareR.string.pricePerYear, eyPrice)
                        }
                    } else {
                        holder.textExpire.visibility = View.GONE
                    }
                }
                if (selectPlan == 3) {
                    holder.layoutMain.setBackgroundResource(R.drawable.bg_plan_selected)
                } else {
                    holder.layoutMain.setBackgroundResource(R.drawable.bg_plan_normal)
                }

                // The trial label is only ever shown on this card.
                if (showTrial) {
                    holder.textTrial.visibility = View.VISIBLE
                } else {
                    holder.textTrial.visibility = View.GONE
                }
                // This line reads from the app module's own resources; the other feature strings
                // come from the middleware module.
                holder.textFeatureOne.setText(R.string.liveTranscript)
                holder.textFeatureTwo.setText(MiddlewareR.string.telephoneDialIn)
                // The participant limit formatted here is 500, against 300 on rows 0 and 1.
                holder.textFeatureThree.setText(context.getString(MiddlewareR.string.upToParticipants, 500))
                holder.textFeatureFour.setText(MiddlewareR.string.includesBusiness)
                holder.textFeatureFive.visibility = View.GONE
                if (showEnterpriseFeature) {
                    holder.textFeatureThree.visibility = View.VISIBLE
                    holder.textFeatureFour.visibility = View.VISIBLE
                    holder.textFullList.visibility = View.VISIBLE
                    holder.imgShow.setImageResource(R.drawable.ic_chevron_small_up)
                } else {
                    holder.textFeatureThree.visibility = View.GONE
                    holder.textFeatureFour.visibility = View.GONE
                    holder.textFullList.visibility = View.GONE
                    holder.imgShow.setImageResource(R.drawable.ic_chevron_small_down)
                }
            }
        }

        // Listeners are reattached on each bind and capture this bind's position. That position
        // stays correct because every change triggers a full rebind, which attaches a fresh
        // listener.
        holder.view.setOnClickListener {
            when (position) {
                0 -> selectPlan = 0
                1 -> selectPlan = 1
                2 -> selectPlan = 2
                3 -> selectPlan = 3
            }
            // The callback runs before the rebind. Code in onItemClick therefore sees the new
            // selectPlan while the old highlight is still drawn.
            onItemClick()
            notifyDataSetChanged()
        }

        // Flips only the tapped row's flag. The full rebind then redraws that card's features and
        // chevron direction.
        holder.imgShow.setOnClickListener {
            when (position) {
                0 -> showFreeFeature = !showFreeFeature
                1 -> showPersonalFeature = !showPersonalFeature
                2 -> showBusinessFeature = !showBusinessFeature
                3 -> showEnterpriseFeature = !showEnterpriseFeature
            }
            notifyDataSetChanged()
        }

        holder.textFullList.setOnClickListener {
            onFeatureClick()
        }
    }

    /**
     * A null account resets the adapter to free/monthly and leaves showTrial and expireContent as
     * they were.
     */
    fun setCurrentPlan(account: Account?) {
        if (account == null) {
            currentPlan = 0
            currentPeriod = 0
        } else {
            var planCode = account.planCode
            var planExpiration = account.planExpiration
            // A myPlan with a non-null code overrides the plan code and expiration stored directly
            // on the account.
            if (account.myPlan != null && account.myPlan?.planCode != null) {
                planCode = account.myPlan?.planCode
                planExpiration = account.myPlan?.planExpiration
            }
            // Plan codes are "<tier>-<period>", where "m" is monthly and "y" is yearly
            when (planCode) {
                "p-m" ->
                    currentPlan = 1
                "p-y" ->
                    currentPlan = 1
                "b-m" ->
                    currentPlan = 2
                "b-y" ->
                    currentPlan = 2
                "e-m" ->
                    currentPlan = 3
                "e-y" ->
                    currentPlan = 3
                "r-m" ->
                    currentPlan = 3
                "r-y" ->
                    currentPlan = 3
                else ->
                    currentPlan = 0
            }
            // Only "p-y", "b-y" and "e-y" set the yearly period. Every other code, including null
            // or unrecognised ones, gives 0. For example, "b-y" yields currentPlan 2 and
            // currentPeriod 1, so row 2 shows expireContent only while selectPeriod is 1.
            when (planCode) {
                "p-y" ->
                    currentPeriod = 1
                "b-y" ->
                    currentPeriod = 1
                "e-y" ->
                    currentPeriod = 1
                else ->
                    currentPeriod = 0
            }
            // The trial is offered only when the account resolves to the free tier and trialState
            // is exactly 0.
            if (currentPlan == 0) {
                if (account.trialState == 0) {
                    showTrial = true
                }
            }
            // Free accounts skip this block, so expireContent keeps any earlier value.
            // autoRenewing is compared with true, so a null value selects the expiresOn wording.
            if (currentPlan != 0) {
                val dateString = SystemUtils.timeFormat(planExpiration, "MM/dd/yyyy")
                expireContent = if (account.autoRenewing == true) {
                    context.getString(MiddlewareR.string.renewsOn, dateString)
                } else {
                    context.getString(MiddlewareR.string.expiresOn, dateString)
                }
            }
        }
        // Rebinds in both the null and non-null cases, so badges update immediately.
        notifyDataSetChanged()
    }

    /**
     * Stores the period first so getItemCount and the price branches pick it up on the rebind
     * below.
     */
    fun selectPeriodChanged(selectPeriod: Int) {
        this.selectPeriod = selectPeriod
        if (hasPlayService) {
            // Moving to yearly with Play services removes row 3. A selection on row 3 is therefore
            // shifted to row 2 so that a visible card stays highlighted; onItemClick is not called
            // for this change.
            if (selectPeriod == 1 && selectPlan == 3) {
                selectPlan = 2
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Replaces all six display prices together and rebinds, so every visible price line switches
     * at once.
     */
    fun setPrice(
        pmPrice: String,
        pyPrice: String,
        bmPrice: String,
        byPrice: String,
        emPrice: String,
        eyPrice: String
    ) {
        this.pmPrice = pmPrice
        this.pyPrice = pyPrice
        this.bmPrice = bmPrice
        this.byPrice = byPrice
        this.emPrice = emPrice
        this.eyPrice = eyPrice
        notifyDataSetChanged()
    }
}
