/*
 * Shows a sound recorder attachment page and posts each of its audio events to the app event bus.
 * Recording needs RECORD_AUDIO, which the recorder asks for through a request listener. A denial
 * swaps the recorder for a permission panel, whose link either asks again or opens the app's
 * system settings, depending on whether the permission may still be requested. A grant shows the
 * recorder and hides that panel again.
 */
package com.renrofen.textme3.ui.activity.main.chat.attachment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.renrofen.push.R
import com.renrofen.textme3.TextMe
import com.renrofen.android.sdk.base.feature.permission.PermissionManager
import com.renrofen.textme3.databinding.FragmentVoiceRecorderBinding
import com.renrofen.textme3.ui.activity.base.fragment.TMFragment
import com.renrofen.textme3.ui.activity.main.chat.adapter.AttachmentViewPagerAdapter
import timber.log.Timber

class VoiceRecorderFragment : TMFragment(), AttachmentViewPagerAdapter.AttachmentType {
    lateinit var binding: FragmentVoiceRecorderBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentVoiceRecorderBinding.inflate(layoutInflater)
        // Events from the recorder are passed to the bus unchanged.
        binding.soundRecorder.setListener { audioEvent ->
            TextMe.getEventBus().post(audioEvent)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A single listener is shared by the recorder's request and the panel link, so both paths
        // update the same views.
        val permissionListener = object : PermissionManager.PermissionListener {
            override fun onPermissionsDenied(permissions: MutableList<String>) {
                binding.soundRecorder.visibility = View.GONE
                binding.layoutPermissionTemplate.permissionContainer.visibility = View.VISIBLE
                binding.layoutPermissionTemplate.noPermission.visibility = View.VISIBLE
                // If the system still allows asking, the link offers to enable the permission;
                // otherwise it points to settings.
                if (PermissionManager.getInstance().isNotAlwaysDenied(activity, Manifest.permission.RECORD_AUDIO)) {
                    binding.layoutPermissionTemplate.permissionSettings.text = Html.fromHtml(
                        "<a href=\"\">" + getString(R.string.enable_permission).toString() + "</a>")
                } else {
                    binding.layoutPermissionTemplate.permissionSettings.text = Html.fromHtml(
                        "<a href=\"\">"
                                + getString(R.string.link_settings).toString() + "</a>")
                }
            }

            override fun onPermissionsGranted(permissions: MutableList<String>) {
                Timber.d("onPermissionsGranted %s", permissions.toString())
                binding.soundRecorder.visibility = View.VISIBLE
                binding.layoutPermissionTemplate.permissionContainer.visibility = View.GONE
            }

            override fun onExplanationRequested(permissions: MutableList<String>): String {
                return this@VoiceRecorderFragment.resources.getString(R.string.permission_explanation_record_audio)
            }

        }

        // The panel shows the same explanation text that onExplanationRequested returns.
        binding.layoutPermissionTemplate.permissionExplanation.text =
            resources.getString(R.string.permission_explanation_record_audio)

        // The request is made only when the recorder asks for it, not when the view is created.
        binding.soundRecorder.setPermissionRequestListener {
            PermissionManager.getInstance().requestPermissionsWithContext(activity, arrayOf(
                Manifest.permission.RECORD_AUDIO), 0, permissionListener)
        }

        binding.layoutPermissionTemplate.permissionSettings.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                // This uses the same check as the denial handler, so the link's action matches the
                // text it was given.
                if (PermissionManager.getInstance().isNotAlwaysDenied(activity, Manifest.permission.RECORD_AUDIO)) {
                    PermissionManager.getInstance().requestPermissionsWithContext(activity, arrayOf(
                        Manifest.permission.RECORD_AUDIO), 0, permissionListener)
                } else {
                    // This opens this package's app details page in system settings.
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity?.packageName, null))
                    // It opens as a new task that is kept neither in the back stack history nor in
                    // recents.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    activity?.startActivity(intent)
                }
                // Returning false leaves the touch unconsumed.
                return false
            }
        })

        binding.layoutPermissionTemplate.permissionContainer.setBackgroundColor(getColor(R.color.inbox_background))
    }

    /**
     * This is the fixed type value reported to AttachmentViewPagerAdapter for this page.
     */
    override fun getAttachmentType(): Int {
        return 4
    }

    companion object {
        fun newInstance(): VoiceRecorderFragment {
            return VoiceRecorderFragment()
        }
    }
}
