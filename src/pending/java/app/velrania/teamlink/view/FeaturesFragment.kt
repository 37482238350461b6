/*
 * Shows a scrolling, divided list of feature names with optional descriptions under a toolbar
 * titled with the features string. onViewCreated builds the adapter from getFeatures() and
 * attaches it to the RecyclerView with a vertical layout manager and divider. getFeatures() builds
 * a new list on each call, so the list is fixed for the life of one view. The description of the
 * third entry depends on the business check and on the injected authenticator's account. A new
 * account or region shows up only when the view is created again.
 */
package app.velrania.teamlink.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentFeaturesBinding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.model.Feature
import app.velrania.teamlink.util.SystemUtils
import app.velrania.teamlink.view.adapter.FeatureAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects authenticator before onViewCreated reads it.
 */
@AndroidEntryPoint
class FeaturesFragment : BaseFragment<FragmentFeaturesBinding>() {

    /**
     * Used only in getFeatures(), where its account goes to the mainland China check. That read
     * happens only on non-business builds.
     */
    @Inject
    lateinit var authenticator: Authenticator

    /**
     * Set once per view in onViewCreated. Reading it before the first view exists throws
     * UninitializedPropertyAccessException. When the view is recreated, it is replaced with a new
     * adapter over a freshly built list.
     */
    private lateinit var featureAdapter: FeatureAdapter

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentFeaturesBinding {
        // attachToRoot is ignored: the fragment attaches the view itself, so passing true would
        // add it twice.
        return FragmentFeaturesBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar comes from the included layout, so it is reached through includeToolbar
        // rather than directly on the binding.
        binding.includeToolbar.toolbarDefault.initActionBar(getString(R.string.features))

        // requireContext is safe here because the view exists.
        featureAdapter = FeatureAdapter(
            context = requireContext(),
            featureList = getFeatures()
        )

        // The adapter and layout manager are both set in this same call, before the RecyclerView's
        // first layout pass, so their order here does not matter.
        binding.recyclerView.adapter = featureAdapter
        // RecyclerView lays out nothing without a layout manager.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // addItemDecoration adds to any decorations already present instead of replacing them.
        // Each view is new in onViewCreated, so each RecyclerView gets exactly one divider.
        // Calling this again on the same view would draw double dividers.
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        )
    }

    /**
     * Builds 25 entries; featureThirteen and featureTwentyTwo have no description.
     * requireContext() throws if the fragment is detached, so this may only run while it is
     * attached, as it does from onViewCreated. isBusiness() is checked first, so on business
     * builds neither the region check nor authenticator.account is evaluated.
     */
    private fun getFeatures(): List<Feature> {
        // The business flavor always gets featureFourChinaDesc. Consumer builds get
        // featureFourDesc only for mainland China users, and featureFourChinaDesc otherwise.
        val featureChina = if (SystemUtils.isBusiness()) Feature(
            string = R.string.featureFour,
            stringInfo = R.string.featureFourChinaDesc
        ) else if (SystemUtils.isMainlandChinaUser(requireContext(), authenticator.account)) {
            // Reached only when the build is not business and the account is judged a mainland
            // China user. It is the only path that uses featureFourDesc.
            Feature(
                string = R.string.featureFour,
                stringInfo = R.string.featureFourDesc
            )
        } else {
            Feature(
                string = R.string.featureFour,
                stringInfo = R.string.featureFourChinaDesc
            )
        }
        // List order is display order, with featureChina third. Entries with a null stringInfo
        // show no description.
        return listOf(
            Feature(
                string = R.string.featureTwo,
                stringInfo = R.string.featureTwoDesc
            ),
            Feature(
                string = R.string.featureThree,
                stringInfo = R.string.featureThreeDesc
            ),
            featureChina,
            Feature(
                string = R.string.featureFive,
                stringInfo = R.string.featureFiveDesc
            ),
            Feature(
                string = R.string.featureSix,
                stringInfo = R.string.featureSixDesc
            ),
            Feature(
                string = R.string.featureSeven,
                stringInfo = R.string.featureSevenDesc
            ),
            Feature(
                string = R.string.featureEight,
                stringInfo = R.string.featureEightDesc
            ),
            Feature(
                string = R.string.virtualBackground,
                stringInfo = R.string.featureVirtualBackgroundDesc
            ),
            Feature(
                string = R.string.HDVideo,
                stringInfo = R.string.featureHDVideoDesc
            ),
            Feature(
                string = R.string.liveTranscriptFeature,
                stringInfo = R.string.liveTranscriptFeatureDesc
            ),
            Feature(
                string = R.string.telephoneDialIn,
                stringInfo = R.string.telephoneDialInDesc
            ),
            Feature(
                string = R.string.featureNine,
                stringInfo = R.string.featureNineDesc
            ),
            Feature(
                string = R.string.featureTen,
                stringInfo = R.string.featureTenDesc
            ),
            Feature(
                string = R.string.featureEleven,
                stringInfo = R.string.featureElevenDesc
            ),
            Feature(
                string = R.string.featureTwelve,
                stringInfo = R.string.featureTwelveDesc
            ),
            Feature(
                string = R.string.featureThirteen,
                stringInfo = null
            ),
            Feature(
                string = R.string.featureFourteen,
                stringInfo = R.string.featureFourteenDesc
            ),
            Feature(
                string = R.string.featureFifteen,
                stringInfo = R.string.featureFifteenDesc
            ),
            Feature(
                string = R.string.featureSixteen,
                stringInfo = R.string.featureSixteenDesc
            ),
            Feature(
                string = R.string.featureSeventeen,
                stringInfo = R.string.featureSeventeenDesc
            ),
            Feature(
                string = R.string.featureEighteen,
                stringInfo = R.string.featureEighteenDesc
            ),
            Feature(
                string = R.string.featureNineteen,
                stringInfo = R.string.featureNineteenDesc
            ),
            Feature(
                string = R.string.featureTwenty,
                stringInfo = R.string.featureTwentyDesc
            ),
            Feature(
                string = R.string.featureTwentyOne,
                stringInfo = R.string.featureTwentyOneDesc
            ),

            Feature(
                string = R.string.featureTwentyTwo,
                stringInfo = null
            ),
        )
    }

}
