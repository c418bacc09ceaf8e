/*
 * Shows a CameraX viewfinder inside a pager page, gates it behind the camera permission, and takes
 * photos from an on-screen shutter or a volume-down broadcast. Control flows from onViewCreated
 * and onResume into updatePermissionState, which either hides the permission panel and calls
 * startPreview or shows the explanation panel. startPreview registers the key receiver and display
 * listener, then after layout records the display id, wires the buttons and calls startCamera,
 * which binds preview and capture use cases through the process camera provider. The view model
 * holds the shared state: display id, lens facing, camera provider and the current photo file.
 * onPause undoes the registrations that startPreview makes, and the next onResume redoes them.
 */
package com.renrofen.textme3.ui.activity.main.camera

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.ImageAnalysis
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.renrofen.freetone.R
import com.renrofen.textme3.binding.CameraxBinding
import com.renrofen.textme3.data.local.manager.permission.PermissionManager
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment
import com.renrofen.textme3.ui.activity.main.shared.ChatPagerAdapter
import com.renrofen.textme3.util.AppLogger
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject

class CameraxFragment : ExtendedFragment(), Injectable, ChatPagerAdapter.PageCountProvider {

    /**
     * Must be set before onCreate runs, because it is read there to build the view model and an
     * unset lateinit would throw.
     */
    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory
    private lateinit var binding: CameraxBinding
    private lateinit var vm: CameraViewModel

    /**
     * Stays null until startPreview runs, so onPause only unregisters the receiver if a preview
     * was started at least once.
     */
    private var localBroadcastManager: LocalBroadcastManager? = null

    /**
     * Assigned only inside the camera provider listener in startCamera, and each call replaces it
     * with a new use case.
     */
    private lateinit var preview: Preview
    private var camera: Camera? = null
    /**
     * Null until the camera provider listener first runs, so takePicture does nothing when the
     * shutter or volume key fires before the camera is bound.
     */
    private var imageCapture: ImageCapture? = null
    private var orientationListener: ImageAnalysis? = null
    private var executor: ExecutorService? = null
    private lateinit var cameraSelector: CameraSelector

    /**
     * Lazy because requireContext throws before the fragment is attached; it is first touched in
     * startPreview or onPause.
     */
    private val displayManager by lazy {
        requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }

    // BroadcastReceiver on volume keys input changed event
    private val volumeKeyReceiver = object : BroadcastReceiver() {
        // Registered through the local broadcast manager in startPreview for the KEY_EVENT_ACTION
        // action, and removed in onPause.
        override fun onReceive(context: Context, intent: Intent) {
            // When the volume down button is pressed, simulate a shutter button click
            val code = intent.getIntExtra("KEY_EVENT_EXTRA", KeyEvent.KEYCODE_UNKNOWN)
            // Only volume down triggers a capture; any other code is ignored, including the
            // KEYCODE_UNKNOWN default used when the extra is missing.
            when (code) {
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    takePicture()
                }
            }
        }
    }

    // DisplayListener - Listens for rotation and updates the image capture target rotation
    // in runtime. Also, it listens to rotation only for the display ID specified in
    // the viewModel, hence only this fragment's activity is respected in orintation changes
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit
        override fun onDisplayRemoved(displayId: Int) = Unit

        override fun onDisplayChanged(displayId: Int) {
            val view = view
            // The view check skips events after the view is destroyed, and the id check ignores
            // every display except the one recorded in startPreview.
            if (view != null && displayId == vm.displayId) {
                Log.d(
                    "CameraxFragment", "Rotation changed: ${view.display.rotation}"
                )
                // Setting targetRotation on the live use case changes the orientation of later
                // photos without rebinding the camera.
                imageCapture?.targetRotation = view.display.rotation
                orientationListener?.targetRotation = view.display.rotation
            }
        }
    }

    private val permissionCallback2 = object : PermissionManager.PermissionCallback {

        override fun getRationale(permissions: MutableList<String>): String {
            // Camera is checked first, so a list holding both camera and storage gets the camera
            // text; a list holding neither gets an empty string.
            return if (permissions.contains(Manifest.permission.CAMERA)) {
                getString(R.string.permission_explanation_camera)
            } else if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                getString(R.string.permission_explanation_access_external_storage)
            } else {
                ""
            }
        }

        override fun onGranted(permissions: MutableList<String>) {
            // Starting the preview is skipped if the fragment left its activity while the request
            // was pending.
            if (permissions.contains(Manifest.permission.CAMERA) && activity != null && isAdded) {
                startPreview()
            }
        }

        override fun onDenied(permissions: MutableList<String>) {
            showPermissionExplanation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the display id, lens facing and photo file outlive view
        // recreation and last as long as the fragment.
        vm = ViewModelProvider(this, vmFactory).get(CameraViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CameraxBinding.inflate(inflater)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPermissionView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the system settings screen with the permission
        // now granted starts the preview without a further tap.
        updatePermissionState()
    }

    override fun onPause() {
        // Pairs with startPreview: each registration made there is undone here, and the next
        // onResume registers them again.
        executor?.shutdown()

        // Make sure that all broadcast is unregister
        localBroadcastManager?.apply {
            unregisterReceiver(volumeKeyReceiver)
        }

        // Make sure that all display all listeners are unregister
        displayManager.apply {
            unregisterDisplayListener(displayListener)
        }
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupPermissionView() {
        if (activity != null
            && isAdded && !isDetached
        ) {

            binding.permissionTemplate.permissionSettings.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    // The link's action matches the label chosen in showPermissionExplanation.
                    // While the helper reports that a rationale is due, the permission dialog is
                    // requested again; otherwise the app's settings page is opened.
                    if (PermissionManager.getInstance().shouldShowRationale(
                            activity,
                            Manifest.permission.CAMERA
                        )
                    ) {
                        // Request camera permissions
                        PermissionManager.getInstance().requestPermissions(
                            activity,
                            arrayOf(Manifest.permission.CAMERA),
                            102,
                            permissionCallback2
                        )
                    } else {
                        // Goes to settings
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.fromParts("package", activity?.packageName, null)
                        // These flags open the settings screen in its own task and keep it out of
                        // the back history and the recents list.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                        activity?.startActivity(intent) // goes to settings.
                    }

                }
            })

            // Runs as soon as the view exists, so a missing permission triggers the system request
            // on first display; onResume then also calls updatePermissionState.
            requestCameraPermission()
        }
    }

    // Check the permission of camera
    private fun requestCameraPermission() {

        // Request code 102 here and in the click handler is the same value that
        // onRequestPermissionsResult checks.
        if (!PermissionManager.hasPermission(
                activity,
                Manifest.permission.CAMERA
            )
        ) {
            // Request camera permissions
            PermissionManager.getInstance().requestPermissions(
                activity,
                arrayOf(Manifest.permission.CAMERA),
                102,
                permissionCallback2
            )
        } else {
            // With the permission already held, this starts the preview from onViewCreated, and
            // onResume starts it a second time; startPreview copes with the repeat by
            // unregistering the receiver before registering it.
            updatePermissionState()
        }
    }

    private fun updatePermissionState() {

        if (activity != null
            && isAdded && !isDetached
        ) {
            if (PermissionManager.hasPermission(
                    activity,
                    Manifest.permission.CAMERA
                )
            ) {
                // The panel is hidden before the preview starts so it does not cover the
                // viewfinder that startPreview makes visible.
                binding.permissionTemplate.permissionContainer.visibility = View.GONE
                // Setup the camera preview
                startPreview()
            } else {
                // Show with message
                binding.permissionTemplate.permissionExplanation.text =
                    getString(R.string.permission_explanation_camera)
                showPermissionExplanation()
            }
        }
    }


    private fun showPermissionExplanation() {

        if (activity != null
            && isAdded && !isDetached
        ) {

            // Camera controls and the viewfinder are hidden so that only the permission panel can
            // be used while access is missing.
            binding.cameraGroup.visibility = View.GONE
            binding.previewView.visibility = View.GONE

            if (PermissionManager.getInstance().shouldShowRationale(
                    activity,
                    Manifest.permission.CAMERA
                )
            ) {
                // The text is wrapped in an anchor so it renders as a link-styled label; the click
                // itself is handled by the listener set in setupPermissionView.
                binding.permissionTemplate.permissionSettings.text = Html.fromHtml(
                    "<a href=\"\">" + getString(R.string.enable_permission) + "</a>"
                )
            } else {
                binding.permissionTemplate.permissionSettings.text =
                    Html.fromHtml(
                        "<a href=\"\">" + getString(
                            R.string.link_settings
                        ) + "</a>"
                    )
            }

            binding.permissionTemplate.noPermission.visibility =
                View.VISIBLE
            binding.permissionTemplate.permissionContainer.visibility =
                View.VISIBLE
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for request code 102 are handled, and the grant check goes to the view
        // model instead of reading grantResults.
        if (requestCode == 102) {
            if (vm.isCameraPermissionsGranted()) {
                startPreview()
            } else {
                // User didn't accept permissions
                Toast.makeText(
                    requireContext(),
                    "Permissions not granted by the user.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Guarded like the other UI methods, because it can be reached from permission callbacks after
     * the fragment has left its activity.
     */
    private fun startPreview() {

        if (activity != null
            && isAdded && !isDetached
        ) {

            // Initialize our background executor
            executor = Executors.newSingleThreadExecutor()

            // Register the broadcast receivers
            localBroadcastManager = LocalBroadcastManager.getInstance(requireContext())
            // Unregistering first keeps the receiver from being registered twice when startPreview
            // runs more than once, so one volume press yields one capture.
            localBroadcastManager?.unregisterReceiver(volumeKeyReceiver)
            val filter = IntentFilter()
            filter.addAction("KEY_EVENT_ACTION")
            localBroadcastManager?.registerReceiver(volumeKeyReceiver, filter)

            // Every time the orientation of device changes, update rotation for use cases
            displayManager.registerDisplayListener(displayListener, null)
            binding.previewView.visibility = View.VISIBLE
            binding.cameraGroup.visibility = View.VISIBLE

            // Wait for the views to be properly laid out
            binding.previewView.post {
                // Keep track of the display in which this view is attached
                if (binding.previewView.display != null) {
                    // This runs inside post because the PreviewView has no display until it is
                    // attached and laid out; if it still has none, the buttons and camera stay
                    // unset.
                    vm.displayId = binding.previewView.display.displayId

                    // Buttons
                    setupCaptureButtons()

                    // Camera setup and start
                    startCamera()
                }
            }
        }
    }


    private fun setupCaptureButtons() {
        binding.cameraShutter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Log.d("CameraxFragment", "cameraShutter")
                takePicture()
            }
        })
        binding.switchCamera.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Log.d("CameraxFragment", "switchCamera")
                switchCamera()
            }
        })
    }

    private fun startCamera() {

        Log.d("CameraxFragment", "startCamera")

        // Get screen metrics used to setup camera for full screen resolution
        val metrics = DisplayMetrics().also { binding.previewView.display.getRealMetrics(it) }
        Log.d("CameraxFragment", "Screen metrics: ${metrics.widthPixels} x ${metrics.heightPixels}")

        // The same ratio and rotation go to both preview and capture, so the saved photo frames
        // what the viewfinder showed.
        val screenAspectRatio = vm.aspectRatio(metrics.widthPixels, metrics.heightPixels)
        Log.d("CameraxFragment", "Preview aspect ratio: $screenAspectRatio")

        val rotation = binding.previewView.display.rotation

        // Bind the CameraProvider to the LifeCycleOwner
        val cameraProviderFuture = context?.let { c -> ProcessCameraProvider.getInstance(c) }

        cameraProviderFuture?.apply {

            // The listener runs on the main executor, so building the use cases and touching
            // binding here happens on the UI thread.
            addListener(Runnable {

                vm.cameraProvider = get()

                // Preview
                preview = Preview.Builder()
                    .setTargetAspectRatio(screenAspectRatio)
                    .setTargetRotation(rotation)
                    .build()

                // ImageCapture
                imageCapture = ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .setTargetAspectRatio(screenAspectRatio)
                    .setTargetRotation(rotation)
                    .build()

                // Select the camera matching the current lens facing
                cameraSelector = CameraSelector.Builder()
                    .requireLensFacing(vm.lensFacing)
                    .build()

                // Must unbind the use-cases before rebinding them
                try {
                    // startCamera runs again on every lens switch with freshly built use cases, so
                    // the previous ones are released here first; a binding failure is logged and
                    // leaves the preview blank instead of crashing.
                    vm.cameraProvider?.unbindAll()

                    // A variable number of use-cases can be passed here -
                    // camera provides access to CameraControl & CameraInfo
                    camera = vm.cameraProvider?.bindToLifecycle(
                        this@CameraxFragment,
                        cameraSelector,
                        preview,
                        imageCapture
                    )

                    // Attach the viewfinder's surface provider to preview use case
                    preview.setSurfaceProvider(binding.previewView.surfaceProvider)
                } catch (ex: Exception) {
                    AppLogger.log(ex)
                }
            }, ContextCompat.getMainExecutor(requireContext()))
        }
    }


    private fun takePicture() {
        // showCaptureInProgress removes the shutter button until PhotoSaveCallback restores it, so
        // the button cannot be tapped while a capture is running.
        imageCapture?.apply {
            showCaptureInProgress()
            // A new output file is created for every capture and stored on the view model.
            vm.photoFile = vm.getImageOutputFile()

            // Create output options object which contains file + metadata
            vm.photoFile?.let {
                val outputOptions = ImageCapture.OutputFileOptions.Builder(it).build()

                // Setup image capture listener which is triggered after photo has
                // been taken
                takePicture(
                    outputOptions,
                    ContextCompat.getMainExecutor(requireContext()),
                    PhotoSaveCallback(
                        it,
                        this@CameraxFragment,
                        this
                    )
                )
            }
        }
    }

    private fun showCaptureInProgress() {
        // Show the capture in progress to the user
        binding.cameraShutter.visibility = View.GONE
        binding.flashEffect.visibility = View.VISIBLE
        binding.attachmentInProgress.visibility = View.VISIBLE
    }

    private fun hideCaptureInProgress() {
        // Show the capture is no more in progress
        binding.flashEffect.visibility = View.GONE
        binding.attachmentInProgress.visibility = View.GONE
        binding.cameraShutter.visibility = View.VISIBLE
    }

    private fun switchCamera() {
        // Example: when facing back and a front camera is present, lensFacing becomes front, the
        // icon becomes the back-camera drawable and startCamera rebinds; with no front camera the
        // tap does nothing.
        if (vm.lensFacing == CameraSelector.LENS_FACING_BACK) {
            if (vm.hasFrontCamera()) {
                vm.lensFacing = CameraSelector.LENS_FACING_FRONT
                binding.switchCamera.setImageResource(R.drawable.ic_camera_back)
                startCamera()
            }
        } else {
            if (vm.hasBackCamera()) {
                vm.lensFacing = CameraSelector.LENS_FACING_BACK
                binding.switchCamera.setImageResource(R.drawable.ic_camera_front)
                startCamera()
            }
        }
    }

    override fun pageCount(): Int {
        // Reported to the pager adapter through PageCountProvider as the fixed value 2.
        return 2
    }

    companion object {
        private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

        /**
         * Nested in the companion, so it holds the fragment explicitly, yet it can still reach the
         * fragment's private vm and hideCaptureInProgress.
         */
        class PhotoSaveCallback(
            private val file: File,
            private val fragment: CameraxFragment,
            private val imageCapture: ImageCapture
        ) : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                // Both outcomes restore the shutter, so a failed capture leaves the camera usable
                // again.
                fragment.hideCaptureInProgress()
                Uri.fromFile(file)
                fragment.vm.onImageSaved()
            }

            override fun onError(exc: ImageCaptureException) {
                fragment.hideCaptureInProgress()
                AppLogger.log(exc)
            }
        }
    }
}
