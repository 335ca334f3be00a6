/*
 * Handles every callback that CreateParcelActivity passes around. Each instance is tied to one
 * activity and one action code, both fixed at construction. invoke casts the untyped payload to
 * the type that action expects, then does one of four things: changes views, works the fragment
 * back stack, launches another screen, or forwards the data to the activity's view model. One
 * action maps the server-driven navigation step to the fragment to show. The result actions pass a
 * selected receiver or PUDO back into the view model.
 */
package createparcel.callbacks

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.core.os.bundleOf
import app.contract.ApplicationProvider
import app.presentation.base.BaseFragment
import dialog.DialogHelper
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcore.domain.model.support.SupportType
import com.elmelix.meestcore.presentation.routing.RoutingDestination
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.PudoDataActivity
import com.elmelix.meestcreateparcel.presentation.scene.activity.contactSupport.ContactSupportActivity
import com.elmelix.meestcreateparcel.presentation.scene.activity.createParcel.CreateParcelActivity
import com.elmelix.meestcreateparcel.presentation.scene.fragment.agentInfo.AgentPUDOInfoFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.phoneVerification.CreateParcelPhoneVerificationFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.signature.SignatureFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.summary.SummaryFragment

// Shared callback for CreateParcelActivity; [action] selects which observer or result handler runs.
class CreateParcelActionHandler(
    private val activity: CreateParcelActivity,
    private val action: Int
) : Function1<Any?, Unit> {
    
    /**
     * The casts are unchecked, so a payload of the wrong type throws ClassCastException before any
     * side effect runs, and a generic Pair cast fails only when its components are read.
     */
    override fun invoke(data: Any?) {
        when (action) {
            0 -> {
                val loading = data as Boolean
                // GONE hides the contentBlock overlay without keeping its layout space, and
                // VISIBLE shows it over the content while loading is true.
                activity.binding.contentBlock.root.visibility = when (loading) {
                    false -> View.GONE
                    true -> View.VISIBLE
                }
            }
            
            1 -> {
                data as Unit
                // Pops the entry named by the phone verification apiName, along with everything
                // above it. Action 15 passes the same apiName as the tag when it shows that step.
                activity.supportFragmentManager.popBackStack(
                    NavigationStep.PHONE_VERIFICATION.apiName,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
            
            2 -> {
                val show = data as Boolean
                // One flag shows or hides both the subtitle and the bar of the progress view
                // together.
                activity.binding.progressView.setSubTitleAndBarVisible(show)
            }
            
            3 -> {
                data as Unit
                // Confirming cancels the order (the view model's cancelOrder); cancelling only
                // closes the dialog.
                DialogHelper.showDialog(
                    fragmentActivity = activity,
                    header = activity.getString(R.string.cancel_order),
                    body = activity.getString(R.string.cancel_order_description),
                    successButtonStringResource = activity.getString(R.string.yes_continue),
                    cancelButtonStringResource = activity.getString(R.string.cancel_button),
                    successClick = { activity.viewModel.cancelOrder() }
                )
            }
            
            4 -> {
                data as Unit
                // Removes only the top back-stack entry.
                activity.supportFragmentManager.popBackStack()
            }
            
            5 -> {
                data as Unit
                // The home intent exists only if the application implements ApplicationProvider;
                // otherwise nothing happens and this activity stays open.
                val intent = (activity.applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.HomeScreen, null)
                if (intent != null) {
                    activity.startActivity(intent)
                    // Finishing after the start removes the parcel flow from the task, so back
                    // from the home screen does not return here.
                    activity.finish()
                }
            }
            
            6 -> {
                data as Unit
                activity.finish()
            }
            
            7 -> {
                data as Unit
                // post queues the scroll to run after the current message, so it acts on the
                // content as laid out by then.
                activity.binding.scrollView.post(
                    { activity.binding.scrollView.fullScroll(View.FOCUS_UP) }
                )
            }
            
            8 -> {
                data as Unit
                val stepTitle = activity.getString(R.string.create_parcel_title)
                activity.showStepTitle(stepTitle)
            }
            
            9 -> {
                // The first component is the sender id and the second is the sender type; they are
                // stored under key2 and key3 for the receiver selection screen.
                val (senderId, senderType) = data as Pair<String, String>
                val bundle = Bundle().apply {
                    putString("key2", senderId)
                    putString("key3", senderType)
                }
                val intent =
                    (activity.applicationContext as? ApplicationProvider)?.createIntent(
                        RoutingDestination.SelectReceiver,
                        bundle
                    )
                if (intent != null) {
                    // If the application context is not an ApplicationProvider, no screen opens
                    // and nothing is reported.
                    activity.resultLauncher.launch(intent)
                }
            }
            
            10 -> {
                data as Unit
                val intent = Intent(activity, ContactSupportActivity::class.java)
                val intentType = SupportType.SUPPORT
                // The support type goes to the support screen as an extra under key7.
                intent.putExtra("key7", intentType)
                activity.startActivity(intent)
            }
            
            11 -> {
                data as ActivityResult
                // -1 is the value of Activity.RESULT_OK, so cancelled or other results are
                // ignored, and so is a result with no key4 string.
                if (data.resultCode == -1) {
                    val selectedReceiverAsJson = data.data?.getStringExtra("key4")
                    if (selectedReceiverAsJson != null) {
                        with(activity.viewModel) {
                            // Shows loading, hands the receiver JSON to the use case, and then
                            // executes it. ViewModelActionHandler(this, 6) sets onSuccess to that
                            // handler's fallback branch, which hides the loading and publishes the
                            // ReceiverUI to dialogEvent.
                            showLoading()
                            getReceiverDataUseCase.json = selectedReceiverAsJson
                            getReceiverDataUseCase.execute(ViewModelActionHandler(this, 6))
                        }
                    }
                }
            }
            
            12 -> {
                data as ActivityResult
                if (data.resultCode == -1) {
                    val intent = data.data
                    if (intent != null) {
                        val pudo =
                            if (Build.VERSION.SDK_INT >= 33) {
                                intent.getParcelableExtra("key3", PudoUI::class.java)
                            } else {
                                @Suppress("DEPRECATION")
                                intent.getParcelableExtra<PudoUI>("key3")
                            }
                        // A missing or null PUDO leaves pudoEvent unchanged.
                        if (pudo != null) {
                            val viewModel = activity.viewModel
                            viewModel.pudoEvent.value = pudo
                        }
                    }
                }
            }
            
            13 -> {
                // The back callback only has its type checked; its own state is not used.
                data as OnBackPressedCallback
                val createParcelPudoInfoTag = activity.supportFragmentManager.findFragmentById(
                    R.id.fragmentContainerView
                )
                // Despite its name, this variable holds the fragment currently in the container,
                // not a tag.
                if (createParcelPudoInfoTag is AgentPUDOInfoFragment) {
                   // Back from the agent PUDO info screen returns to delivery options instead of
                   // the generic step-back.
                   activity.viewModel.openDeliveryOptions()
                } else {
                    activity.viewModel.goBack()
                }
            }
            
            14 -> {
                val (title, nextNavigationUI) = data as Pair<String, NextNavigationUI>
                activity.binding.progressView.setSubTitle(subTitleText = title)
                // The active and inactive colours are resolved from the progress view's own
                // context. The step number is currentPosition converted with toInt(), so a
                // position of 3 gives step 3.
                activity.binding.progressView.updateProgress(
                    colorActive = ContextCompat.getColor(
                        activity.binding.progressView.context,
                        R.color.background_primary
                    ),
                    colorNotActive = ContextCompat.getColor(
                        activity.binding.progressView.context,
                        R.color.background_primary_10
                    ),
                    step = nextNavigationUI.currentPosition.toInt()
                )
            }
            
            15 -> {
                data as NextNavigationUI
                // The step's apiName becomes the fragment tag, and several branches also pass it
                // as the key1 argument.
                val tag = data.navigationStep.apiName
                val clazz: BaseFragment<*>? =
                    when (data.navigationStep) {
                        NavigationStep.COUNTRY_AND_SIZE ->
                            ParcelRoutFragment()
                        
                        NavigationStep.DELIVERY_OPTIONS ->
                            DeliveryOptionsFragment()
                        
                        NavigationStep.SENDER_PUDO,
                        NavigationStep.SENDER_COURIER,
                        NavigationStep.SENDER_CONCIERGE -> {
                            // All three sender steps share one fragment, and key1 tells it which
                            // mode to use; SENDER_COURIER, for example, passes that step's
                            // apiName.
                            val senderDetailFragment = data.navigationStep.apiName
                            SenderDetailsFragment().apply {
                                arguments = bundleOf("key1" to senderDetailFragment)
                            }
                        }
                        
                        NavigationStep.RECEIVER_PUDO,
                        NavigationStep.RECEIVER_COURIER ->
                            ReceiverDetailsFragment().apply {
                                arguments = bundleOf("key1" to tag)
                            }
                        
                        NavigationStep.PARCEL_CONTENT ->
                            MisaNorFragment()
                        
                        NavigationStep.SUMMARY ->
                            SummaryFragment().apply {
                                arguments = bundleOf("key1" to tag)
                            }
                        
                        NavigationStep.SIGNATURE ->
                            SignatureFragment()
                        
                        NavigationStep.PHONE_VERIFICATION ->
                            CreateParcelPhoneVerificationFragment()
                        
                        else -> null
                    }
                // Steps with no branch above give null, so the current fragment stays and nothing
                // is replaced.
                if (clazz != null) {
                    activity.replaceFragment(clazz, tag)
                }
            }
            
            16 -> {
                data as PudoUI
                // The PUDO info fragment always gets the fixed tag "tag1", whichever PUDO is
                // shown.
                val tag3 = "tag1"
                val agentPUDOInfoFragment = AgentPUDOInfoFragment().apply {
                    // PudoUI is read back as a Parcelable elsewhere in this handler, so bundleOf
                    // stores it as one.
                    arguments = bundleOf("key1" to data)
                }
                activity.replaceFragment(agentPUDOInfoFragment, tag3)
            }
            
            17 -> {
                data as Unit
                // Opens PUDO selection for the sender side through supportResultLauncher, with
                // true under key2.
                activity.supportResultLauncher.launch(
                    Intent(
                        activity,
                        PudoDataActivity::class.java
                    ).apply {
                        putExtra("key1", ParcelClientType.SENDER)
                        putExtra("key2", true)
                    }
                )
            }
            
            else -> {
                // Catches every action code not listed above, such as 18. The payload is a
                // vertical offset, so 450 smooth-scrolls to y = 450 and x = 0 after 300 ms.
                val position = data as Int
                activity.binding.scrollView.postDelayed(
                    { activity.binding.scrollView.smoothScrollTo(0, position) },
                    300L
                )
            }
        }
    }
}
