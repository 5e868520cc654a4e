/*
 * Compares two manifests and lists, per bundle, what must be fetched: whether the JS changed, and
 * which assets under the configured keys are new or have a different MD5. diffManifests matches
 * bundles by name, diffs each matched pair with diffBundle, and keeps a matched diff only when
 * isDownloadNeeded is true. A bundle with no match in the base manifest gets a diff that marks JS
 * as changed and every asset as new. Bundles found only in the base manifest produce nothing.
 */
package com.ixtefen.reactpush.v1.diff;

import androidx.core.util.Pair;

import com.ixtefen.reactpush.DensityHelper;
import com.ixtefen.reactpush.data.AssetDiff;
import com.ixtefen.reactpush.data.BundleDiff;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ReactAsset;
import com.ixtefen.reactpush.data.ReactBundle;

import java.util.ArrayList;
import java.util.List;

public class BundleDiffer {

    /**
     * Asset categories to compare; assets under any other key are ignored.
     */
    private final List<String> assetKeys;

    public BundleDiffer(List<String> assetKeys) {
        this.assetKeys = assetKeys;
    }

    private BundleDiff diffBundle(ReactBundle oldBundle, ReactBundle newBundle) {
        boolean hasJSChanged = !oldBundle.getMd5().equals(newBundle.getMd5());
        List<AssetDiff> assetDiffList = new ArrayList<>();
        for(String assetKey : assetKeys) {
            List<ReactAsset> oldAssetList = oldBundle.getAssetList(assetKey);
            List<ReactAsset> newAssetList = newBundle.getAssetList(assetKey);
            // Assets are matched by path. A path found only in the old list is not reported, and a
            // path in both lists with a different MD5 becomes a patch from the old asset.
            for(ReactAsset newAsset : newAssetList) {
                boolean isAssetNew = true;
                // There is no break after a match, so duplicate paths in the old list can add one
                // diff per duplicate.
                for(ReactAsset oldAsset : oldAssetList) {
                    if(newAsset.getPath().equals(oldAsset.getPath())) {
                        if(!newAsset.getMd5().equals(oldAsset.getMd5()))
                            assetDiffList.add(new AssetDiff(assetKey, oldAsset, newAsset));
                        isAssetNew = false;
                    }
                }
                if(isAssetNew) assetDiffList.add(new AssetDiff(assetKey, null, newAsset));
            }
        }
        Pair<ReactBundle, ReactBundle> bundle = new Pair<>(oldBundle, newBundle);
        return new BundleDiff.Builder()
                .bundle(bundle)
                .hasJSChanged(hasJSChanged)
                .assetList(assetDiffList)
                .build();
    }

    private void logDiffs(List<BundleDiff> diffList) {
        DensityHelper.logger.debug("Bundle diff detected: " + "count = " + diffList.size());
        for(BundleDiff bundleDiff : diffList) {
            DensityHelper.logger.debug("Bundle diff detected: "  +bundleDiff.hasJSChanged()+  " bundles and " + bundleDiff.getAssetList().size()+  " assets changed.");
        }
    }

    // If base Manifest is newer than given Manifest according to Manifest Version, Bundle diff generation is skipped
    public List<BundleDiff> diffManifests(Manifest baseManifest, Manifest newManifest) {

        List<BundleDiff> diffList = new ArrayList<>();
        // The skip happens only when DensityHelper.enabled is set; otherwise an older remote
        // manifest is still diffed.
        if(DensityHelper.enabled && baseManifest.isNewer(newManifest)) {
            DensityHelper.logger.debug("Local bundle newer than remote. Bundle diff generation skipped.");
            return diffList;
        }

        List<ReactBundle> baseBundles = baseManifest.getBundles();
        List<ReactBundle> newBundles = newManifest.getBundles();
        for(ReactBundle newBundle : newBundles) {
            boolean foundBundle = false;
            for(ReactBundle baseBundle : baseBundles) {
                // Same no-break pattern: a name that appears twice in the base manifest diffs the
                // new bundle against each copy.
                if(newBundle.getName().equals(baseBundle.getName())) {
                    BundleDiff diff = diffBundle(baseBundle, newBundle);
                    if(diff.isDownloadNeeded()) diffList.add(diff);
                    foundBundle = true;
                }
            }
            // A null first element in the pair marks the bundle as having no local version.
            if(!foundBundle) {
                List<AssetDiff> assetDiffList = new ArrayList<>();
                for(String assetKey : assetKeys) {
                    List<ReactAsset> assetList = newBundle.getAssetList(assetKey);
                    for(ReactAsset asset : assetList) {
                        assetDiffList.add(new AssetDiff(assetKey, null, asset));
                    }
                }
                diffList.add(
                    new BundleDiff.Builder()
                        .bundle(new Pair<>(null, newBundle))
                        .hasJSChanged(true)
                        .assetList(assetDiffList)
                        .build()
                );
            }
        }
        logDiffs(diffList);
        return diffList;
    }
}
