/*
 * Holds fixed lists of certificate pins in sha256/base64 form, split into primary, secondary,
 * tertiary, quaternary and backup sets, plus two flags that always report pinning as on. Some pins
 * appear in more than one set, such as two that the secondary, tertiary and quaternary lists
 * share.
 */
package com.dalveren.app.util;

public class CertificatePins {

  /**
   * Fixed to false, matching isPinningEnabled returning true; the two must be changed together to
   * stay consistent.
   */
  public static boolean isPinningDisabled() {
    return false;
  }
  public static boolean isPinningEnabled() {
    return true;
  }
  /**
   * Each getter builds a new array on every call, so a caller changing its array does not affect
   * later calls.
   */
  public static String[] getPrimaryPins() {return new String[] {
          "sha256/C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M=",
          "sha256/Vjs8r4z+80wjNcr1YKepWQboSIRi63WsWXhIMN+eWys=",
          "sha256/YLh1dUR9y6Kja30RrAn7JKnbQG/uEtLMkBgFF2Fuihg=",
          "sha256/sRHdihwgkaib1P1gxX8HFszlD+7/gTfNvuAybgLPNis=",
          "sha256/klO23nT2ehFDXCfx3eHTDRESMz3asj1muO+4aIdjiuY=",
          "sha256/grX4Ta9HpZx6tSHkmCrvpApTQGo67CYDnvprLg5yRME="
  };}
  public static String[] getSecondaryPins() { return new String[] {
          "sha256/NQCpipodY9DCgNAXtvQYHh4FJwrRWq2mPxctv15j7Hw=",
          "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=",
          "sha256/vRU+17BDT2iGsXvOi76E7TQMcTLXAqj0+jGPdW7L1vM="
  };}

  public static String[] getTertiaryPins() {
    return new String[] {
            "sha256/f43xxp1W9avXRuDKqgNtG1PvEp05RltiEI3He9G6z3Q=",
            "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=",
            "sha256/vRU+17BDT2iGsXvOi76E7TQMcTLXAqj0+jGPdW7L1vM="
    };
  }

  public static String[] getQuaternaryPins() {
    return new String[] {
            "sha256/9HDNqjhlV3eV6/TdvJNX16bHXDOFumiHTirJnJ2HYas=",
            "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=",
            "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=",
            "sha256/vRU+17BDT2iGsXvOi76E7TQMcTLXAqj0+jGPdW7L1vM="
    };
  }
  public static String[] getBackupPins() {
    return new String[] {
            "sha256/9buWY82FVfw2VPVzOFwelehwbSwOX2fMkTiQ1mcO/Z0=",
            "sha256/jQJTbIh0grw0/1TkHSumWb+Fs0Ggogr621gT3PvPKG0="
    };
  }
}
