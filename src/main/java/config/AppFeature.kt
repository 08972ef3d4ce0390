package config

/** App features that FeatureToggles switches on or off. */
enum class AppFeature { SERVICE_DESCRIPTION }
