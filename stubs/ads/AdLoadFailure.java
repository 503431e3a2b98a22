package ads;

/** Stand-in for an ad SDK's load error (not rebuilt): the stand-in's ads fail only for want of a fill. */
public class AdLoadFailure {
}
