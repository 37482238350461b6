package app.velrania.teamlink.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.R as MiddlewareR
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

    @Inject
    lateinit var authenticator: Authenticator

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
        binding.includeToolbar.toolbarDefault.initActionBar(getString(R.string.features))

        // requireContext is safe here because the view exists.
        featureAdapter = FeatureAdapter(
            context = requireContext(),
            features = getFeatures()
        )

        binding.recyclerView.adapter = featureAdapter
        // RecyclerView lays out nothing without a layout manager.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        )
    }

    private fun getFeatures(): List<Feature> {
        // The business flavor always gets featureFourChinaDesc. Consumer builds get
        // featureFourDesc only for mainland China users, and featureFourChinaDesc otherwise.
        val featureChina = if (SystemUtils.isBusiness()) Feature(
            string = MiddlewareR.string.featureFour,
            stringInfo = MiddlewareR.string.featureFourChinaDesc
        ) else if (SystemUtils.isMainlandChinaUser(requireContext(), authenticator.account)) {
            Feature(
                string = MiddlewareR.string.featureFour,
                stringInfo = MiddlewareR.string.featureFourDesc
            )
        } else {
            Feature(
                string = MiddlewareR.string.featureFour,
                stringInfo = MiddlewareR.string.featureFourChinaDesc
            )
        }
        // List order is display order, with featureChina third. Entries with a null stringInfo
        // show no description.
        return listOf(
            Feature(
                string = MiddlewareR.string.featureTwo,
                stringInfo = MiddlewareR.string.featureTwoDesc
            ),
            Feature(
                string = MiddlewareR.string.featureThree,
                stringInfo = MiddlewareR.string.featureThreeDesc
            ),
            featureChina,
            Feature(
                string = MiddlewareR.string.featureFive,
                stringInfo = MiddlewareR.string.featureFiveDesc
            ),
            Feature(
                string = MiddlewareR.string.featureSix,
                stringInfo = MiddlewareR.string.featureSixDesc
            ),
            Feature(
                string = MiddlewareR.string.featureSeven,
                stringInfo = MiddlewareR.string.featureSevenDesc
            ),
            Feature(
                string = MiddlewareR.string.featureEight,
                stringInfo = MiddlewareR.string.featureEightDesc
            ),
            Feature(
                string = R.string.virtualBackground,
                stringInfo = R.string.featureVirtualBackgroundDesc
            ),
            Feature(
                string = MiddlewareR.string.HDVideo,
                stringInfo = MiddlewareR.string.featureHDVideoDesc
            ),
            Feature(
                string = R.string.liveTranscriptFeature,
                stringInfo = R.string.liveTranscriptFeatureDesc
            ),
            Feature(
                string = MiddlewareR.string.telephoneDialIn,
                stringInfo = MiddlewareR.string.telephoneDialInDesc
            ),
            Feature(
                string = MiddlewareR.string.featureNine,
                stringInfo = MiddlewareR.string.featureNineDesc
            ),
            Feature(
                string = MiddlewareR.string.featureTen,
                stringInfo = MiddlewareR.string.featureTenDesc
            ),
            Feature(
                string = MiddlewareR.string.featureEleven,
                stringInfo = MiddlewareR.string.featureElevenDesc
            ),
            Feature(
                string = MiddlewareR.string.featureTwelve,
                stringInfo = MiddlewareR.string.featureTwelveDesc
            ),
            Feature(
                string = MiddlewareR.string.featureThirteen,
                stringInfo = null
            ),
            Feature(
                string = MiddlewareR.string.featureFourteen,
                stringInfo = MiddlewareR.string.featureFourteenDesc
            ),
            Feature(
                string = MiddlewareR.string.featureFifteen,
                stringInfo = MiddlewareR.string.featureFifteenDesc
            ),
            Feature(
                string = MiddlewareR.string.featureSixteen,
                stringInfo = MiddlewareR.string.featureSixteenDesc
            ),
            Feature(
                string = MiddlewareR.string.featureSeventeen,
                stringInfo = MiddlewareR.string.featureSeventeenDesc
            ),
            Feature(
                string = MiddlewareR.string.featureEighteen,
                stringInfo = MiddlewareR.string.featureEighteenDesc
            ),
            Feature(
                string = MiddlewareR.string.featureNineteen,
                stringInfo = MiddlewareR.string.featureNineteenDesc
            ),
            Feature(
                string = MiddlewareR.string.featureTwenty,
                stringInfo = MiddlewareR.string.featureTwentyDesc
            ),
            Feature(
                string = MiddlewareR.string.featureTwentyOne,
                stringInfo = MiddlewareR.string.featureTwentyDesc
            ),

            Feature(
                string = MiddlewareR.string.featureTwentyTwo,
                stringInfo = null
            ),
        )
    }

}
