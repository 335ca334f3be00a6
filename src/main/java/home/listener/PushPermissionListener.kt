/*
 * Serves two roles. As the result callback of the push permission request, it reports GRANTED or
 * DENIED to the view model. As a task completion listener, it runs
 * setShouldShowPlayStoreDialogUseCase with an empty setup block.
 */
package home.listener

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.elmelix.meestcore.data.local.notification.PushPermissionState
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import androidx.activity.result.ActivityResultCallback

class PushPermissionListener(
    val activity: HomeActivity,
) : ActivityResultCallback<Boolean>, OnCompleteListener<Any> {

    override fun onActivityResult(value: Boolean) {
        val granted = value as Boolean
        activity.viewModel.onPushPermissionChanged(if (granted) PushPermissionState.GRANTED else PushPermissionState.DENIED)
    }

    /**
     * onComplete is called whether the task succeeded or failed, so the use case runs in both
     * cases.
     */
    override fun onComplete(task: Task<Any>) {
        activity.viewModel.setShouldShowPlayStoreDialogUseCase.execute {}
    }
}
