package advertising;

/** Stand-in for an ad SDK's settings (not rebuilt); the main screen only declares a field of it. */
public class AdSettings {
}
