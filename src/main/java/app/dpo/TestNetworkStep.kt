package app.dpo

/**
 * Steps of the network test flow
 */
enum class TestNetworkStep {
    TestNetworkCover,
    ScanningForCentralCharger,
    DesignatingCentralCharger,
    TestingNetwork,
    TestNetworkSuccessful,
    TestNetworkUnsuccessful,
    ResetInstallation,

}
