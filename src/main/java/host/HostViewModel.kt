package host

// The view model the feedback screens share through their activity.
typealias HostViewModel = leavefeedback.LeaveFeedbackViewModel
