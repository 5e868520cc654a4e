package com.dalveren.leego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.dalveren.leego.dataparser.concrete.Card;
import com.dalveren.leego.eventbus.BusSupport;
import com.dalveren.leego.eventbus.Event;
import com.dalveren.leego.structure.BaseCell;
import com.dalveren.leego.structure.view.ITangramViewLifeCycle;
import com.dalveren.leego.support.BannerSupport;
import com.dalveren.leego.support.InternalErrorSupport;
import com.dalveren.leego.support.SimpleClickSupport;
import com.dalveren.leego.util.IInnerImageSetter;
import com.dalveren.leego.util.ImageLoaderListener;
import com.dalveren.leego.util.Size;
import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.IContainer;
import com.dalveren.leego.vaf.virtualview.core.ViewManager;
import com.dalveren.leego.vaf.virtualview.event.EventManager;
import com.dalveren.leego.view.BannerView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TangramEngineTest {
    public static class TitleView extends TextView implements ITangramViewLifeCycle {
        public TitleView(Context context) {
            super(context);
        }

        @Override
        public void cellInited(BaseCell cell) {
        }

        @Override
        public void postBindView(BaseCell cell) {
            setText(cell.optStringParam("title"));
        }

        @Override
        public void postUnBindView(BaseCell cell) {
        }
    }

    public static class Subscriber {
        final List<String> seen = new ArrayList<>();

        public void onVisible(Event event) {
            seen.add(event.args.get("visible"));
        }
    }

    private Context context;
    private final List<String> errors = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TangramBuilder.init(context, new NoImages(), ImageView.class);
    }

    private TangramEngine engine() {
        TangramBuilder.InnerBuilder builder = TangramBuilder.newInnerBuilder(context);
        builder.registerCell("title", TitleView.class);
        TangramEngine engine = builder.build();
        engine.register(InternalErrorSupport.class, (code, message, info) -> errors.add(String.valueOf(info.get("type"))));
        return engine;
    }

    private static RecyclerView show(TangramEngine engine, List<Card> cards) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        engine.bindView(list);
        engine.setData(cards);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list;
    }

    @Test
    public void cardsAreParsedShownAndClicked() throws Exception {
        TangramEngine engine = engine();
        List<BaseCell<?>> clicked = new ArrayList<>();
        engine.addSimpleClickSupport(new SimpleClickSupport() {
            {
                setOptimizedMode(true);
            }

            @Override
            public void defaultClick(View targetView, BaseCell<?> cell, int index) {
                clicked.add(cell);
            }
        });
        List<Card> cards = engine.parseData(new JSONArray("[{\"type\":\"container-oneColumn\",\"id\":\"a\",\"items\":["
                + "{\"type\":\"title\",\"title\":\"one\"},{\"type\":\"missing\"}]},"
                + "{\"type\":\"container-oneColumn\",\"id\":\"b\",\"style\":{\"title\":\"from style\"},"
                + "\"items\":[{\"type\":\"title\",\"style\":{\"title\":\"two\"}}]}]"));

        assertEquals(1, cards.get(0).getCells().size());
        assertEquals("[missing]", errors.toString());
        RecyclerView list = show(engine, cards);
        assertEquals("one", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("two", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals(Integer.valueOf(1), engine.getCardRange("b").getLower());
        assertNull(engine.getCardRange("none"));

        list.getChildAt(1).performClick();
        assertEquals(1, clicked.get(0).pos);

        engine.replaceData(0, engine.parseData(new JSONArray("[{\"type\":\"x\",\"id\":\"c\",\"items\":[]}]")));
        assertEquals("c", engine.getAllGroups().get(0).id);
    }

    @Test
    public void bannerCardShowsItsItemsAsPagesAndTellsTheSelection() throws Exception {
        TangramEngine engine = engine();
        List<Integer> selected = new ArrayList<>();
        engine.getService(BannerSupport.class).observeSelected("banner").subscribe(selected::add);

        RecyclerView list = show(engine, engine.parseData(new JSONArray("[{\"type\":\"container-banner\",\"id\":\"banner\","
                + "\"items\":[{\"type\":\"title\",\"title\":\"p1\"},{\"type\":\"title\",\"title\":\"p2\"}]}]")));

        BannerView banner = (BannerView) list.getChildAt(0);
        RecyclerView pages = (RecyclerView) banner.getChildAt(0);
        assertEquals(2, pages.getAdapter().getItemCount());
        assertEquals("[0]", selected.toString());
        assertEquals(0, engine.getCardById("banner").getCells().get(0).extras.getInt("__current_pos__"));
    }

    @Test
    public void busCallsTheSubscribersMethodForItsTypeAndProducer() {
        BusSupport bus = engine().getService(BusSupport.class);
        Subscriber any = new Subscriber();
        Subscriber onlyHome = new Subscriber();
        bus.register(BusSupport.wrapEventHandler("visibility", null, any, "onVisible"));
        bus.register(BusSupport.wrapEventHandler("visibility", "home", onlyHome, "onVisible"));
        ArrayMap<String, String> args = new ArrayMap<>();
        args.put("visible", "true");

        bus.post(BusSupport.obtainEvent("visibility", "other", args, null));
        bus.post(BusSupport.obtainEvent("other-type", "home", args, null));

        assertEquals("[true]", any.seen.toString());
        assertTrue(onlyHome.seen.isEmpty());
    }

    @Test
    public void templateCellsAreBuiltFromTheBinaryAndBoundToTheirData() throws Exception {
        TangramEngine engine = engine();
        engine.registerVirtualViewTemplate("tpl", template());
        List<String> actions = new ArrayList<>();
        engine.getService(VafContext.class).getEventManager().register(EventManager.TYPE_Click, data -> {
            actions.add(data.mVB.getAction());
            return true;
        });

        RecyclerView list = show(engine, engine.parseData(new JSONArray(
                "[{\"type\":\"container-oneColumn\",\"items\":[{\"type\":\"tpl\",\"item\":{\"title\":\"hello\"}}]}]")));

        IContainer container = (IContainer) list.getChildAt(0);
        TextView text = (TextView) container.getVirtualView().findViewBaseByName("label").getNativeView();
        assertEquals("hello", text.getText().toString());
        text.performClick();
        assertEquals("[open://x]", actions.toString());
    }

    /** One template "tpl": a frame holding a text named "label", its text bound to ${item.title}, with an action. */
    private static byte[] template() throws IOException {
        String[] strings = {"label", "${item.title}", "open://x"};
        ByteArrayOutputStream code = new ByteArrayOutputStream();
        DataOutputStream c = new DataOutputStream(code);
        c.writeByte(0);
        c.writeShort(ViewManager.VIEW_FRAME_LAYOUT);
        for (int i = 0; i < 7; i++) c.writeByte(0);
        c.writeByte(0);
        c.writeShort(ViewManager.VIEW_N_TEXT);
        c.writeByte(0);
        c.writeByte(0);
        c.writeByte(0);
        c.writeByte(0);
        c.writeByte(3);
        c.writeInt("name".hashCode());
        c.writeInt(strings[0].hashCode());
        c.writeInt("text".hashCode());
        c.writeInt(strings[1].hashCode());
        c.writeInt("action".hashCode());
        c.writeInt(strings[2].hashCode());
        c.writeByte(0);
        c.writeByte(0);
        c.writeByte(1);
        c.writeByte(1);

        ByteArrayOutputStream ui = new ByteArrayOutputStream();
        DataOutputStream u = new DataOutputStream(ui);
        u.writeInt(1);
        u.writeShort(3);
        u.write("tpl".getBytes(StandardCharsets.UTF_8));
        u.writeShort(code.size());
        u.write(code.toByteArray());
        ByteArrayOutputStream str = new ByteArrayOutputStream();
        DataOutputStream s = new DataOutputStream(str);
        s.writeInt(strings.length);
        for (String value : strings) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            s.writeInt(value.hashCode());
            s.writeShort(bytes.length);
            s.write(bytes);
        }

        int header = 7 + 6 + 32 + 4;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(out);
        o.write("ALIBABA".getBytes(StandardCharsets.US_ASCII));
        o.writeShort(1);
        o.writeShort(0);
        o.writeShort(0);
        o.writeInt(header);
        o.writeInt(ui.size());
        o.writeInt(header + ui.size());
        o.writeInt(str.size());
        for (int i = 0; i < 4; i++) o.writeInt(0);
        o.writeShort(0);
        o.writeShort(0);
        o.write(ui.toByteArray());
        o.write(str.toByteArray());
        return out.toByteArray();
    }

    private static class NoImages implements IInnerImageSetter {
        @Override public void doLoadImageUrl(ImageView view, String url) { }
        @Override public void doLoadImageUrl(ImageView view, String url, Size size) { }
        @Override public void doLoadImageUrl(ImageView view, String url, int width, int height) { }
        @Override public void doLoadImageUrl(ImageView view, String url, int width, int height, Size size) { }
        @Override public void doLoadImageUrl(ImageLoaderListener listener, String url) { }
        @Override public void doLoadImageUrl(ImageLoaderListener listener, String url, Size size) { }
        @Override public void release() { }
    }
}
