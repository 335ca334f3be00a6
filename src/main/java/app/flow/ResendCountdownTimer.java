/*
 * A one-shot ten-second countdown that does nothing per tick. When it ends, it sets the owning
 * view model's all-viewed flag, clears its event bus and runs its user-data write. Nothing happens
 * until a caller invokes start().
 */
package app.flow;

import android.os.CountDownTimer;

import com.elmelix.meesthome.presentation.notifications.NotificationsFragmentViewModel;

public final class ResendCountdownTimer extends CountDownTimer {
    public final NotificationsFragmentViewModel owner;

    public ResendCountdownTimer(NotificationsFragmentViewModel notificationsFragmentViewModel) {
        // The total is 10000 ms with a 1000 ms interval, so onTick would fire about once a second,
        // but it is empty.
        super(10000L, 1000L);
        this.owner = notificationsFragmentViewModel;
    }

    @Override
    public final void onFinish() {
        NotificationsFragmentViewModel notificationsFragmentViewModel = this.owner;
        notificationsFragmentViewModel.setAllNotificationsViewed(true);
        notificationsFragmentViewModel.getEventBus().setValue(null);
        // The builder lambda changes nothing and only returns Unit.
        notificationsFragmentViewModel.getWriteUserDataUseCase().execute(builder -> kotlin.Unit.INSTANCE);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
