/*
 * Builds a Renderable from a magic config XML file. MagicConfigHandler extracts the actions, and
 * each action's attachment and shader file are resolved against the config file's directory. Each
 * action yields one renderable, according to its name. A single action of any other name is
 * returned on its own. Several actions, or any "human_segment_with_background" action, are wrapped
 * in a GroupRenderable in ascending order. An empty path, a missing file or a parse error gives
 * null.
 */
package com.dalveren.sz.mediasdk.magic;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.videorecorder.videoengine.renderable.DualPathRenderable;
import com.dalveren.videorecorder.videoengine.renderable.FileRenderable;
import com.dalveren.videorecorder.videoengine.renderable.GroupRenderable;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;
import com.dalveren.videorecorder.videoengine.renderable.SizedRenderable;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class MagicEffectParser {

    public static Renderable parseRenderable(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        MagicConfigHandler handler = new MagicConfigHandler();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        try {
            SAXParser parser = factory.newSAXParser();
            parser.parse(file, handler);
            // Keeps the directory with its trailing slash, so "/a/b/magic.xml" gives "/a/b/". A
            // path with no "/" gives an empty prefix, since lastIndexOf returns -1 and -1 + 1 = 0.
            String magicPath = path.substring(0, path.lastIndexOf("/") + 1);
            return buildRenderable(handler, magicPath);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Renderable buildRenderable(MagicConfigHandler handler, String parentPath) {
        List<MagicConfigHandler.MagicAction> actions = handler.getActions();
        // An empty action list yields null.
        if (actions != null && actions.size()!= 0) {
            boolean hasModeCombine = false;
            for (int i = 0; i < actions.size(); i++) {
                if (actions.get(i).getName().equals("human_segment_with_background")) {
                    hasModeCombine = true;
                    break;
                }
            }

            // A lone "human_segment_with_background" action is still wrapped, as a group of one.
            if (actions.size() > 1 || hasModeCombine) {
                // Sorts the handler's list in place. Collections.sort is stable, so actions with
                // equal order keep their document order.
                Collections.sort(actions);
                final int size = actions.size();
                Renderable[] renderables = new Renderable[size];
                for (int i = 0; i < size; i++) {
                    // An action that createRenderable rejects leaves a null entry in the array.
                    renderables[i] = createRenderable(actions.get(i), parentPath);
                }
                return new GroupRenderable(renderables);
            } else {
                return createRenderable(actions.get(0), parentPath);
            }
        }
        return null;
    }

    private static Renderable createRenderable(MagicConfigHandler.MagicAction action, String parentPath) {
        final String name = action.getName();
        final String attachment = action.getAttachment();
        final String frgShader = action.getFragmentShader();

        // An action without a name or attachment produces nothing.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(attachment)) {
            return null;
        }

        // The shader path is taken relative to the config directory. Without fShader the script is
        // null.
        String shaderScript = TextUtils.isEmpty(frgShader) ? null : SSZMediaCacheUtil.readTxt(parentPath + frgShader);
        if (name.equals("blendlrvideo")) {
            return new FileRenderable(parentPath + attachment, true, shaderScript, false);
        } else if (name.equals("blendimage")) {
            return new DualPathRenderable(parentPath + attachment, true, shaderScript);
        } else if (name.equals("blendimages")) {
            // Attachment has the form "dir,ext,width,height". For example, "frames,png,720,1280"
            // gives parentPath + "frames/%03d.png" at 720x1280. Fewer than four parts falls
            // through to null. A non-integer size throws NumberFormatException, which none of this
            // class's catch blocks handle.
            String[] split = attachment.split(",");
            if (split != null && split.length >= 4) {
                int width = Integer.parseInt(split[2]);
                int height = Integer.parseInt(split[3]);
                return new SizedRenderable(parentPath + split[0] + File.separator + "%03d." + split[1], shaderScript, width, height, true);
            }
        } else if (name.equals("human_segment_with_background")) {
            // A substring test, not a suffix test: a match anywhere after the first character
            // counts. The mp4 check wins over png. Otherwise the attachment is read in the
            // "dir,ext,width,height" form.
            boolean isMp4 = attachment.lastIndexOf(".mp4") > 0;
            boolean isPng = attachment.lastIndexOf(".png") > 0;
            if (isMp4) {
                return new FileRenderable(parentPath + attachment, true, shaderScript, true);
            } else if (isPng) {
                return new DualPathRenderable(parentPath + attachment, true, shaderScript);
            } else {
                String[] split = attachment.split(",");
                if (split.length >= 4) {
                    int width = Integer.parseInt(split[2]);
                    int height = Integer.parseInt(split[3]);
                    return new SizedRenderable(parentPath + split[0] + File.separator + "%03d." + split[1], shaderScript, width, height, true);
                }
            }
        }

        // Any other action name yields null.
        return null;
    }
}
