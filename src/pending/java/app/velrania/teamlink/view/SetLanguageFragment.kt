package app.velrania.teamlink.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentChatWithBinding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.model.Language
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.view.adapter.LanguageAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SetLanguageFragment : Hilt_SetLanguageFragment<FragmentChatWithBinding>() {
    @Inject
    lateinit var devSharedPrefs: DevSharedPrefs

    @Inject
    lateinit var authenticator: Authenticator

    companion object {
        const val AUTO: String = "auto"

        const val EXTRA_IS_CHANGE_APP_LANGUAGE: String = "EXTRA_IS_CHANGE_APP_LANGUAGE"
    }

    override fun inflate(
        inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean
    ): FragmentChatWithBinding {
        return FragmentChatWithBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attachToParent is ignored and false is always passed, because the fragment's container
        // attaches the root view itself.
        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.changeTheLanguage))
        val recyclerView = binding.recyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        val devider = DividerItemDecoration(recyclerView.context, RecyclerView.VERTICAL)
        // getDrawable can return null; in that case the divider keeps its default drawable.
        val drawble = requireContext().getDrawable(R.drawable.meeting_list_divider)
        drawble?.let {
            devider.setDrawable(it)
        }
        recyclerView.addItemDecoration(devider)
        val languages = getAppLanguage()
        // With nothing stored, the auto entry counts as current, so it is the one shown as
        // selected.
        val language = devSharedPrefs.appLanguage
            ?: Language(AUTO, getString(app.velrania.teamlink.middleware.R.string.auto))
        recyclerView.adapter =
            LanguageAdapter(
                languageList = languages,
                currentLanguage = language.key,
                onItemClick = {
                    if ((devSharedPrefs.appLanguage?.key ?: AUTO) != it.key) {
                        devSharedPrefs.appLanguage = it
                        // Restart the host activity in a fresh task so the new language applies
                        val intent =
                            Intent(recyclerView.context, HostActivity::class.java).apply {
                                // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
                                // FLAG_ACTIVITY_NEW_TASK.
                                flags =
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        requireActivity().startActivity(intent)
                    }
                },
            )
    }

    /**
     * List order is display order, with auto always first. Keys are what gets stored and compared,
     * so changing a key leaves a previously saved choice matching no entry. Only the auto label
     * comes from resources; the other names are fixed strings.
     */
    private fun getAppLanguage(): ArrayList<Language> {
        val languages = arrayListOf<Language>()
        languages.add(Language(AUTO, getString(app.velrania.teamlink.middleware.R.string.auto)))
        languages.add(Language("ar", "العربية"))
        languages.add(Language("de", "Deutsch"))
        languages.add(Language("es", "Español"))
        languages.add(Language("fr", "français"))
        languages.add(Language("en", "English"))
        languages.add(Language("hi", "हिंदी"))
        languages.add(Language("it", "Italian"))
        languages.add(Language("ja", "日本語"))
        languages.add(Language("ko", "한국어"))
        languages.add(Language("pl", "Polski"))
        languages.add(Language("pt", "Português"))
        languages.add(Language("ru", "Русский"))
        languages.add(Language("th", "ไทย"))
        languages.add(Language("tr", "Türkçe"))
        languages.add(Language("uk", "українська"))
        languages.add(Language("vi", "tiếng việt"))
        languages.add(Language("zh", "中文简体"))
        languages.add(Language("zh_TW", "中文繁體"))
        return languages
    }
}
