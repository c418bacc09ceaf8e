/*
 * Shows a map page in the chat pager that, once fine location permission is granted, binds to
 * LocationService and centers the map on the user's location. onResume drives the flow:
 * setupPermissions either shows an explanation panel or calls setupMap, which binds the service.
 * onServiceConnected then calls loadLocation, which either posts the cached fix to
 * onLocationChangedEvent or asks SingleShotLocationProvider for a new one; that handler is also
 * annotated as an Otto subscriber. It zooms the camera and shows a tooltip whose click posts the
 * position on the UI bus. The MapView receives the fragment's lifecycle calls, and the service is
 * unbound in onStop and stopped in onDestroy.
 */
package com.renrofen.textme3.ui.activity.main.chat

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenchtose.tooltip.Tooltip
import com.fenchtose.tooltip.TooltipAnimation
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.location.places.ui.PlacePicker
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.squareup.otto.Subscribe
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.binding.MapsFragmentBinding
import com.renrofen.textme3.data.local.manager.permission.PermissionManager
import com.renrofen.textme3.data.local.manager.location.SingleShotLocationProvider
import com.renrofen.textme3.data.local.service.LocationService
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment
import com.renrofen.textme3.ui.activity.main.shared.ChatPagerAdapter
import com.renrofen.textme3.util.AppLogger

/**
 * Lets the user pick a location on a map.
 */
class MapsFragment : ExtendedFragment(), ChatPagerAdapter.PageCountProvider {

    /**
     * Null until getMapAsync delivers the map, so camera moves made before then are skipped by the
     * safe call.
     */
    private var map: GoogleMap? = null
    private lateinit var binding: MapsFragmentBinding
    private var mapView: MapView? = null
    /**
     * Assigned in onLocationChangedEvent before the tooltip click listener that reads it is set.
     */
    private lateinit var position: LatLng

    // Location service initialization
    private var locationService: LocationService? = null
    private lateinit var connection: ServiceConnection
    /**
     * Guards unbindService; it becomes true only in onServiceConnected and false again on
     * disconnect or unbind.
     */
    private var isBound = false
    private var serviceIntent: Intent? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated from the fragment's own layoutInflater, not the passed inflater, and not
        // attached to container. MapView.onCreate must receive the saved state before the map is
        // used.
        binding = MapsFragmentBinding.inflate(layoutInflater)
        mapView = binding.mapView
        mapView?.onCreate(savedInstanceState)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()

    }

    override fun onResume() {
        super.onResume()
        Log.d("MapsFragment", "resume : " + isResumed + ", visible: " + isVisible)
        mapView?.onResume()
        // Runs on every resume, so the permission state is checked again each time the fragment
        // comes back, including after the settings screen.
        setupPermissions()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        // Pairs with the bind made from onResume through setupMap, so the connection lives only
        // while the fragment is started.
        unbindLocationService()
        super.onStop()
    }

    override fun onDestroy() {
        // The service is stopped here whether or not this fragment ever bound it.
        stopLocationService()
        mapView?.onDestroy()
        super.onDestroy()
    }


    /**
     * Create the service connection to bind to the activity
     */
    private fun createServiceConnection() {
        connection = object : ServiceConnection {

            override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
                // Bound to LocationService: cast the IBinder and keep the service instance
                AppLogger.writer.write(Log.INFO, "MapsFragment", "onServiceConnected")
                // The cast throws ClassCastException if the binder is not a LocationServiceBinder.
                val binder = service as LocationService.LocationServiceBinder
                locationService = binder.service
                isBound = true
                // Location loading waits for the connection, so it starts only once the service is
                // bound.
                loadLocation()
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                AppLogger.writer.write(Log.INFO, "MapsFragment", "onServiceDisconnected")
                // Only the flag is cleared; locationService keeps its last reference.
                isBound = false
            }
        }
    }

    // Stop the location service
    private fun stopLocationService() {
        activity?.let { LocationService.stop(it) }
    }


    private fun startLocationService() {
        // Returns without binding when the fragment has no activity.
        val activity = activity ?: return
        val intent = Intent(activity, LocationService::class.java)
        intent.action = "ACTION_START_SERVICE"
        // BIND_AUTO_CREATE creates the service if it is not already running; isBound is set later,
        // in onServiceConnected.
        this.activity?.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        this.serviceIntent = intent
        AppLogger.writer.write(Log.INFO, "MapsFragment", "PhoneService is binding to activity")
    }


    private fun unbindLocationService() {
        // The isInitialized check avoids an UninitializedPropertyAccessException when setupMap
        // never ran, for example while permission is missing or the page was not visible.
        if (::connection.isInitialized && isBound) {
            activity?.unbindService(connection)
            isBound = false
            AppLogger.writer.write(Log.INFO, "MapsFragment", "Service is no longer bound to activity")
        }
    }


    /**
     * Picks between the explanation panel and the map from the current permission state, then
     * wires the link that either requests the permission again or opens the app's settings page.
     */
    private fun setupPermissions() {

        binding.permissionTemplate.permissionExplanation.text = resources.getString(com.renrofen.freetone.R.string.permission_explanation_location)

        if (!PermissionManager.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            showPermissionExplanation()
        } else {
            setupMap()
        }

        // This callback is used only by the permission request made from the touch listener below.
        val callback = object : PermissionManager.PermissionCallback {
            override fun getRationale(permissions: List<String>): String {
                return resources.getString(com.renrofen.freetone.R.string.permission_explanation_location)
            }

            override fun onGranted(permissions: List<String>) {
                Log.d("MapsFragment", "onPermissionsGranted " + permissions)
                binding.mapGroup.visibility = View.VISIBLE
                binding.permissionTemplate.permissionContainer.visibility = View.GONE
                setupMap()
            }

            override fun onDenied(permissions: List<String>) {
                showPermissionExplanation()
            }

        }

        // When a rationale should be shown, requests the permission again through
        // PermissionManager with request code 0; otherwise it opens this app's details page in
        // system settings. The listener runs for every touch event the view receives, and
        // returning false leaves each event unconsumed.
        binding.permissionTemplate.permissionSettings.setOnTouchListener { _, _ ->

            if (PermissionManager.getInstance().shouldShowRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                PermissionManager.getInstance().requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 0, callback)
            } else {
                val activity = activity
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity?.packageName, null))
                intent.run {
                    // NEW_TASK starts settings in its own task, NO_HISTORY drops it from the back
                    // stack once left, and EXCLUDE_FROM_RECENTS keeps it out of the recents list.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                }
                this.activity?.startActivity(intent)
            }
            false
        }

        binding.permissionTemplate.permissionContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.inbox_background))
    }


    /**
     * Binds the location service and prepares the map, only while the fragment is resumed and visible.
     */
    private fun setupMap() {
        // isVisible also needs the view attached and not hidden, so a page that is not shown skips
        // binding until a later resume passes this check.
        if (!isResumed || !isVisible) {
            Log.i("MapsFragment", "currently not visible to user, stopping service connection.")
            return
        }

        // The connection is made once and reused, so repeated binds share it and a later unbind
        // releases them all.
        if (!::connection.isInitialized) createServiceConnection()
        startLocationService()

        try {
            // Failures are only printed, and setup continues to getMapAsync.
            MapsInitializer.initialize(requireContext().applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The callback runs later; it turns off both the my-location layer and its button.
        binding.mapView.getMapAsync { googleMap ->
            map = googleMap
            map?.isMyLocationEnabled = false
            map?.uiSettings?.isMyLocationButtonEnabled = false
        }

        binding.btnMap.setOnClickListener {
            openPlacePicker()
        }

    }

    /**
     * Shows the last known location, or requests one when none is available.
     */
    private fun loadLocation() {
        // The provider is queried twice, once to test and once inside the posted Runnable, so the
        // handler gets whatever it returns when the post runs. Posting to mapView defers the
        // camera move until the view's message queue runs it.
        if (SingleShotLocationProvider.getLocation(activity) != null) {
            binding.mapView.post(Runnable {
                onLocationChangedEvent(SingleShotLocationProvider.getLocation(activity))
            })
        } else
            SingleShotLocationProvider.askForLocation(activity, false)
    }

    private fun showPermissionExplanation() {

        binding.mapGroup.visibility = View.GONE
        binding.permissionTemplate.permissionContainer.visibility = View.VISIBLE

        binding.permissionTemplate.noPermission.visibility = View.VISIBLE

        // The link text follows the same shouldShowRationale test as the touch listener, so it
        // names the action a tap will take.
        if (PermissionManager.getInstance().shouldShowRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            binding.permissionTemplate.permissionSettings.text = Html.fromHtml("<a href=\"\">" + getString(com.renrofen.freetone.R.string.enable_permission) + "</a>")
        } else {

            binding.permissionTemplate.permissionSettings.text = Html.fromHtml("<a href=\"\">" + getString(com.renrofen.freetone.R.string.link_settings) + "</a>")
        }

    }

    @Subscribe
    fun onLocationChangedEvent(location: SingleShotLocationProvider.GPSCoordinates) {

        // Update user location position

        position = LatLng(location.latitude.toDouble(), location.longitude.toDouble())

        // If the map is still null the camera move is skipped, but position is already stored for
        // the tooltip click.
        val builder = CameraPosition.Builder()

        // Zoom to this position
        val cameraPosition = builder.target(position)
                .zoom(18f)
                .build()
        map?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

        // Show tooltip
        val inflater: LayoutInflater? = activity?.layoutInflater
        // Returns before building the tooltip when the fragment has no activity.
        val view = inflater?.inflate(R.layout.layout_tooltip, null) ?: return

        val layout = activity?.layoutInflater?.inflate(R.layout.layout_tooltip, null) as LinearLayout

        val tip = layout.findViewById<View>(R.id.tip_title) as TextView
        tip.text = getString(R.string.select_this_location)

        // A new tooltip is built on each call; it sits below binding.anchor inside rootLayout,
        // with a 300 ms scale-and-fade animation and no cancel on outside touch.
        Tooltip.Builder(requireActivity())
                .anchor(binding.anchor, Tooltip.BOTTOM)
                .animate(TooltipAnimation(TooltipAnimation.SCALE_AND_FADE, 300))
                .autoAdjust(true)
                .content(layout)
                .into(binding.rootLayout)
                .cancelable(false)
                .withPadding(resources.getDimensionPixelOffset(R.dimen.tool_tip_padding))
                .withTip(Tooltip.Tip(
                        resources.getDimensionPixelOffset(R.dimen.tool_tip_anchor_width),
                        resources.getDimensionPixelOffset(R.dimen.tool_tip_anchor_height),
                        ContextCompat.getColor(requireContext(), R.color.black_transparent_1),
                        resources.getDimensionPixelOffset(R.dimen.tool_tip_radius),
                ))
                .show()

        layout.setOnClickListener {
            // Posts the LatLng itself, so Otto delivers it to subscribers taking a LatLng.
            // position is read at click time, so a newer fix changes what gets posted.
            TextMeUp.getUiBus().post(position)
        }

    }

    // Opens the place picker
    private fun openPlacePicker() {
        try {
            // The result comes back tagged with REQUEST_PLACE_PICKER. Play Services errors are
            // only logged, and nothing is shown to the user.
            startActivityForResult(PlacePicker.IntentBuilder().build(activity), REQUEST_PLACE_PICKER)
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        } catch (e: Exception) {
            Log.e("MapsFragment", Log.getStackTraceString(e))
        }
    }

    /**
     * Reports a fixed count to ChatPagerAdapter through PageCountProvider.
     */
    override fun pageCount(): Int {
        return 5
    }

    companion object {

        // Request code used when launching the PlacePicker activity
        @JvmField
        val REQUEST_PLACE_PICKER = 3210

        /**
         * Creates a new map fragment.
         *
         * @return MapsFragment
         */
        fun newInstance(): MapsFragment {
            return MapsFragment()
        }
    }

}
