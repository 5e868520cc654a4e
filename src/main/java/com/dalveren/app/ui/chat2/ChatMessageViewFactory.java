/*
 * Maps each chat message to an integer view type and builds the matching list cell for that type.
 * getItemType folds the message's kind into one int using the static shift helpers: SDK generic,
 * system, quoted, and own versus remote. createItemView then looks that int up in the factories
 * map. The constructor fills the map first with the built-in types and then with the SDK banner
 * types read from the ChatManager message cache, so a banner whose encoded id equals a built-in
 * key replaces it. Four ViewFactory subclasses wrap content views in local or remote containers,
 * with an optional sub-content block.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage;
import com.dalveren.app.ui.base.ItemFactory;
import com.dalveren.app.ui.chat.cell.ChatAgentPromptView;
import com.dalveren.app.ui.chat.cell.ChatBundleMessageItemView;
import com.dalveren.app.ui.chat.cell.ChatCellWrapper;
import com.dalveren.app.ui.chat.cell.ChatContentItemView;
import com.dalveren.app.ui.chat.cell.ChatDateHeaderView;
import com.dalveren.app.ui.chat.cell.ChatFaqItemView;
import com.dalveren.app.ui.chat.cell.ChatFirstHintItemView;
import com.dalveren.app.ui.chat.cell.ChatHelpItemView_;
import com.dalveren.app.ui.chat.cell.ChatImageMessageInflatedView;
import com.dalveren.app.ui.chat.cell.ChatLocalItemContainer;
import com.dalveren.app.ui.chat.cell.ChatLocalMessageInflatedView;
import com.dalveren.app.ui.chat.cell.ChatLocalMessageView;
import com.dalveren.app.ui.chat.cell.ChatNotificationView;
import com.dalveren.app.ui.chat.cell.ChatOrderDetailViewImpl;
import com.dalveren.app.ui.chat.cell.ChatProductItemView;
import com.dalveren.app.ui.chat.cell.ChatQuoteItemView;
import com.dalveren.app.ui.chat.cell.ChatRemoteItemContainer;
import com.dalveren.app.ui.chat.cell.ChatRemoteMessageInflatedView;
import com.dalveren.app.ui.chat.cell.ChatRemoteMessageView;
import com.dalveren.app.ui.chat.cell.ChatStickerItemView;
import com.dalveren.app.ui.chat.cell.ChatSystemActionView;
import com.dalveren.app.ui.chat.cell.ChatSystemHintView;
import com.dalveren.app.ui.chat.cell.ChatSystemItemView;
import com.dalveren.app.ui.chat.cell.ChatSystemPromptView;
import com.dalveren.app.ui.chat.cell.ChatTextItemViewImpl;
import com.dalveren.app.ui.chat.cell.ChatVideoView;
import com.dalveren.app.ui.chat.cell.ContentBackgroundHost;
import com.dalveren.app.ui.chat.cell.BroadcastNoticeView;
import com.dalveren.app.ui.chat.cell.FaqFeedbackView;
import com.dalveren.app.ui.chat.cell.InflatedGotoCartView;
import com.dalveren.app.ui.chat.cell.InflatedProductCardView;
import com.dalveren.app.ui.chat.cell.OrderItemView;
import com.dalveren.app.ui.chat.cell.ShopAgentView;
import com.dalveren.app.ui.chat.cell.UnsupportedUpdateView;
import com.dalveren.sdk.modules.chat.ChatManager;
import com.dalveren.sdk.modules.chat.ChatViewConfig;
import com.dalveren.sdk.modules.chat.internal.MessageCache;

import java.util.HashMap;

public class ChatMessageViewFactory implements ItemFactory<ChatMessage> {

    /**
     * Builds one content view so that registerWithQuote can reuse it for plain local, plain remote
     * and quoted cells; host is the message container for plain cells and null when the view goes
     * inside a quote.
     */
    interface ViewCreator {
        View createView(Context context, ContentBackgroundHost host, boolean isSelf);
    }

    /**
     * Keyed by the encoded view type that getItemType returns, for example localTypeId(3)=4,
     * remoteTypeId(3)=-4 and systemTypeId(100)=1200. Positive keys hold own and system cells and
     * negative keys hold remote cells. A later put with the same key replaces the earlier factory,
     * and the map is protected so subclasses can add entries.
     */
    protected final HashMap<Integer, ViewFactory> factories = new HashMap<>();

    /**
     * Registers two entries for a type, or four when quoteEnabled is true. For typeId 6 the plain
     * keys are 7 and -7; quoteTypeId(6)=10007, so the quoted keys are localTypeId(10007)=10008 and
     * remoteTypeId(10007)=-10008.
     */
    private void registerWithQuote(
            int typeId, boolean quoteEnabled, ViewCreator creator) {
        factories.put(
                localTypeId(typeId),
                new GroupCellFactory() {

                    @Override
                    public View createContent(
                            Context context,
                            ChatLocalMessageView container,
                            boolean isLocal) {
                        // The local container is passed as host, and isLocal is the value
                        // GroupCellFactory.createView supplies, which is true there.
                        return creator.createView(context, container, isLocal);
                    }
                });
        factories.put(
                remoteTypeId(typeId),
                new ChatCellFactory() {

                    @Override
                    public View createContent(
                            Context context,
                            ChatRemoteMessageView container,
                            boolean isLocal) {
                        return creator.createView(context, container, isLocal);
                    }
                });
        // This flag is separate from isQuoteEnabled(). Every call in registerCellFactories passes
        // true, while getItemType consults isQuoteEnabled() and also checks that the quote key
        // exists.
        if (quoteEnabled) {
            factories.put(
                    localTypeId(quoteTypeId(typeId)),
                    new GroupCellFactory() {

                        @Override
                        public View createContent(
                                Context context,
                                ChatLocalMessageView container,
                                boolean isLocal) {
                            // The quoted content is built with a null host and wrapped in
                            // ChatQuoteItemView, and that wrapper becomes the container's content.
                            return new ChatQuoteItemView(
                                    context, isLocal, creator.createView(context, null, isLocal));
                        }
                    });
            factories.put(
                    remoteTypeId(quoteTypeId(typeId)),
                    new ChatCellFactory() {

                        @Override
                        public View createContent(
                                Context context,
                                ChatRemoteMessageView container,
                                boolean isLocal) {
                            return new ChatQuoteItemView(
                                    context, isLocal, creator.createView(context, null, isLocal));
                        }
                    });
        }
    }

    /**
     * Registers the built-in types and runs from the constructor before the SDK banners are added.
     * Most types pair a GroupCellFactory under the local key with a ChatCellFactory under the
     * remote key. Types 10, 12, 14 and 15 use ItemCellFactory and FrameCellFactory instead, so
     * that a sub-content block can be added.
     */
    void registerCellFactories() {
        factories.put(
                localTypeId(3),
                new GroupCellFactory() {

                    @Override
                    public View createContent(
                            Context context, ChatLocalMessageView container, boolean isLocal) {
                        return ChatContentItemView.create(context, container, isLocal);
                    }
                });

        factories.put(
                remoteTypeId(3),
                new ChatCellFactory() {

                    @Override
                    public View createContent(
                            Context context, ChatRemoteMessageView container, boolean isLocal) {
                        return ChatContentItemView.create(context, container, isLocal);
                    }
                });
        // Types 2 and 4 both build ChatProductItemView, so the two types share a look but keep
        // separate view-type keys (3/-3 and 5/-5).
        factories.put(
                localTypeId(2),
                new GroupCellFactory() {

                    @Override
                    public View createContent(
                            Context context, ChatLocalMessageView container, boolean isLocal) {
                        return ChatProductItemView.create(context, container, isLocal);
                    }
                });

        factories.put(
                remoteTypeId(2),
                new ChatCellFactory() {

                    @Override
                    public View createContent(
                            Context context, ChatRemoteMessageView container, boolean isLocal) {
                        return ChatProductItemView.create(context, container, isLocal);
                    }
                });
        factories.put(
                localTypeId(4),
                new GroupCellFactory() {
                    @Override
                    public View createContent(
                            Context context, ChatLocalMessageView view, boolean isLocal) {
                        return ChatProductItemView.create(context, view, isLocal);
                    }
                });

        factories.put(
                remoteTypeId(4),
                new ChatCellFactory() {
                    @Override
                    public View createContent(
                            Context context, ChatRemoteMessageView view, boolean isLocal) {
                        return ChatProductItemView.create(context, view, isLocal);
                    }
                });

        // System entries are plain ViewFactory cells with no local or remote container.
        // getItemType returns the system id before it checks direction, so own and remote system
        // messages share one key; here 100 maps to 1200.
        factories.put(
                systemTypeId(100),
                new ViewFactory() {
                    @Override
                    public View createView(Context context) {
                        return new ChatCellWrapper(
                                context, ChatHelpItemView_.build(context));
                    }
                });
        factories.put(
                systemTypeId(104),
                new ViewFactory() {
                    @Override
                    public View createView(Context context) {
                        return ChatFirstHintItemView.build(context);
                    }
                });

        factories.put(
                systemTypeId(101),
                new ViewFactory() {
                    @Override
                    public View createView(Context context) {
                        return InflatedGotoCartView.create(context);
                    }
                });

        factories.put(
                systemTypeId(102),
                new ViewFactory() {
                    @Override
                    public View createView(Context context) {
                        return InflatedProductCardView.create(context);
                    }
                });

        factories.put(
                systemTypeId(8),
                new ViewFactory() {

                    @Override
                    public View createView(Context context) {
                        return new ChatSystemHintView(context);
                    }
                });
        // System type 9 (key 1018) builds the same wrapped help view as system type 100 (key
        // 1200).
        factories.put(
                systemTypeId(9),
                new ViewFactory() {
                    @Override
                    public View createView(Context context) {
                        return new ChatCellWrapper(
                                context, ChatHelpItemView_.build(context));
                    }
                });

        factories.put(
                systemTypeId(108),
                new ViewFactory() {
                    @Override
                    public View createView(Context context) {
                        return new ChatNotificationView(context);
                    }
                });

        factories.put(
                localTypeId(5),
                new GroupCellFactory() {
                    @Override
                    public View createContent(
                            Context context, ChatLocalMessageView view, boolean isLocal) {
                        return OrderItemView.create(context, view, isLocal);
                    }
                });

        factories.put(
                remoteTypeId(5),
                new ChatCellFactory() {
                    @Override
                    public View createContent(
                            Context context, ChatRemoteMessageView view, boolean isLocal) {
                        return OrderItemView.create(context, view, isLocal);
                    }
                });

        factories.put(
                systemTypeId(103),
                new ViewFactory() {
                    @Override
                    public View createView(Context context) {
                        return ChatOrderDetailViewImpl.build(context);
                    }
                });

        // For type 10 the own cell returns no sub content, so ItemCellFactory shows only the FAQ
        // view. The remote cell adds ShopAgentView beneath it.
        factories.put(
                localTypeId(10),
                new ItemCellFactory() {
                    @Override
                    public View createContent(Context context, View view, boolean isLocal) {
                        return new ChatFaqItemView(context, null, 0, isLocal);
                    }

                    @Override
                    public View createSubContent(Context context, View view, boolean isLocal) {
                        return null;
                    }
                });

        factories.put(
                remoteTypeId(10),
                new FrameCellFactory() {
                    @Override
                    public View createContent(Context context, View container, boolean isLocal) {
                        return new ChatFaqItemView(context, null, 0, isLocal);
                    }

                    @Override
                    public View createSubContent(
                            Context context, View frame, boolean isLocal) {
                        return new ShopAgentView(context);
                    }
                });

        // Types 11, 13 and 16 all build the plain text view inside the standard containers, under
        // the keys 12/-12, 14/-14 and 17/-17.
        factories.put(
                localTypeId(11),
                new GroupCellFactory() {
                    @Override
                    public View createContent(
                            Context context, ChatLocalMessageView container, boolean isLocal) {
                        return ChatTextItemViewImpl.build(context, isLocal);
                    }
                });

        factories.put(
                remoteTypeId(11),
                new ChatCellFactory() {
                    @Override
                    public View createContent(
                            Context context, ChatRemoteMessageView view, boolean isLocal) {
                        return ChatTextItemViewImpl.build(context, isLocal);
                    }
                });

        factories.put(
                localTypeId(13),
                new GroupCellFactory() {
                    @Override
                    public View createContent(
                            Context context, ChatLocalMessageView view, boolean isLocal) {
                        return ChatTextItemViewImpl.build(context, isLocal);
                    }
                });

        factories.put(
                remoteTypeId(13),
                new ChatCellFactory() {
                    @Override
                    public View createContent(
                            Context context, ChatRemoteMessageView view, boolean isLocal) {
                        return ChatTextItemViewImpl.build(context, isLocal);
                    }
                });

        factories.put(
                localTypeId(16),
                new GroupCellFactory() {
                    @Override
                    public View createContent(Context context, ChatLocalMessageView view, boolean isLocal) {
                        return ChatTextItemViewImpl.build(context, isLocal);
                    }
                });

        factories.put(
                remoteTypeId(16),
                new ChatCellFactory() {
                    @Override
                    public View createContent(
                            Context context, ChatRemoteMessageView view, boolean isLocal) {
                        return ChatTextItemViewImpl.build(context, isLocal);
                    }
                });

        factories.put(
                localTypeId(12),
                new ItemCellFactory() {
                    @Override
                    public View createContent(Context context, View view, boolean isLocal) {
                        return ChatTextItemViewImpl.build(context, isLocal);
                    }

                    @Override
                    public View createSubContent(Context context, View view, boolean isLocal) {
                        return null;
                    }
                });

        // For remote type 12 a FaqFeedbackView is added under the text as sub content. The own
        // side (key 13) shows text only.
        factories.put(
                remoteTypeId(12),
                new FrameCellFactory() {
                    @Override
                    public View createContent(Context context, View container, boolean isLocal) {
                        return ChatTextItemViewImpl.build(context, isLocal);
                    }

                    @Override
                    public View createSubContent(Context context, View frame, boolean isLocal) {
                        return new FaqFeedbackView(context, null, 0, isLocal);
                    }
                });

        // Type 15 follows the same split as types 10 and 14: the remote side alone gets a
        // ShopAgentView sub-content block.
        factories.put(
                localTypeId(15),
                new ItemCellFactory() {
                    @Override
                    public View createContent(Context context, View view, boolean isLocal) {
                        return new ChatAgentPromptView(context, null, 0, isLocal);
                    }

                    @Override
                    public View createSubContent(Context context, View view, boolean isLocal) {
                        return null;
                    }
                });

        factories.put(
                remoteTypeId(15),
                new FrameCellFactory() {
                    @Override
                    public View createContent(Context context, View view, boolean isLocal) {
                        return new ChatAgentPromptView(context, null, 0, isLocal);
                    }

                    @Override
                    public View createSubContent(
                            Context context, View frame, boolean isLocal) {
                        return new ShopAgentView(context);
                    }
                });

        factories.put(
                localTypeId(14),
                new ItemCellFactory() {
                    @Override
                    public View createContent(Context context, View view, boolean isLocal) {
                        return ChatTextItemViewImpl.build(context, isLocal);
                    }

                    @Override
                    public View createSubContent(Context context, View view, boolean isLocal) {
                        return null;
                    }
                });

        factories.put(
                remoteTypeId(14),
                new FrameCellFactory() {
                    @Override
                    public View createContent(Context context, View container, boolean isLocal) {
                        return ChatTextItemViewImpl.build(context, isLocal);
                    }

                    @Override
                    public View createSubContent(
                            Context context, View frame, boolean isLocal) {
                        return new ShopAgentView(context);
                    }
                });

        factories.put(
                systemTypeId(105),
                new ViewFactory() {
                    @Override
                    public View createView(Context context) {
                        return new BroadcastNoticeView(context);
                    }
                });

        factories.put(
                systemTypeId(106),
                new ViewFactory() {
                    @Override
                    public View createView(Context context) {
                        return ChatSystemActionView.create(context);
                    }
                });

        factories.put(
                systemTypeId(107),
                new ViewFactory() {
                    @Override
                    public View createView(Context context) {
                        return ChatSystemPromptView.create(context);
                    }
                });
        factories.put(
                systemTypeId(109),
                new ViewFactory() {
                    @Override
                    public View createView(Context context) {
                        return ChatDateHeaderView.create(context);
                    }
                });

        // The bundle view ignores both the container and isLocal, so own and remote bundles differ
        // only by their outer container.
        factories.put(localTypeId(17), new GroupCellFactory() {
            @Override
            public View createContent(Context context, ChatLocalMessageView view, boolean isLocal) {
                return new ChatBundleMessageItemView(context);
            }
        });

        factories.put(remoteTypeId(17), new ChatCellFactory() {
            @Override
            public View createContent(
                    Context context, ChatRemoteMessageView view, boolean isLocal) {
                return new ChatBundleMessageItemView(context);
            }
        });

        // Type 10000 maps to keys 10001 and -10001, which differ from the quoted keys, because
        // localTypeId(quoteTypeId(0)) is 10002.
        factories.put(
                localTypeId(10000),
                new GroupCellFactory() {
                    @Override
                    public View createContent(
                            Context context, ChatLocalMessageView view, boolean isLocal) {
                        return new UnsupportedUpdateView(context, isLocal);
                    }
                });

        factories.put(
                remoteTypeId(10000),
                new ChatCellFactory() {
                    @Override
                    public View createContent(
                            Context context, ChatRemoteMessageView view, boolean isLocal) {
                        return new UnsupportedUpdateView(context, isLocal);
                    }
                });


        // These four types register plain and quoted cells. Type 0 (keys 1 and -1) must be
        // present, because createItemView falls back to it for any unknown key.
        registerWithQuote(6, true, ChatStickerItemView::create);
        registerWithQuote(18, true, ChatVideoView::new);
        registerWithQuote(1, true, ChatImageMessageInflatedView::build);
        // The host argument is dropped, since the text view is built from context and direction
        // alone.
        registerWithQuote(
                0,
                true,
                (context, host, isLocal) -> ChatTextItemViewImpl.build(context, isLocal));
    }

    /**
     * Requires ChatManager's singleton and its message cache to be ready before construction. Null
     * banner entries are skipped.
     */
    public ChatMessageViewFactory() {
        registerCellFactories();

        // Message types registered through the chat SDK
        for (MessageCache.BannerInfo bannerInfo : ChatManager.getInstance().getMessageCache().getBanners()) {
            if (bannerInfo == null) {
                continue;
            }
            // getItemType applies the same genericTypeId to ChatSdkMessage.getTypeID(), so the
            // keys match. For example, SDK type 7 becomes 5008 and is stored under 5009 and -5009.
            int type = genericTypeId(bannerInfo.getTypeId());
            // bannerInfo and config are captured by the factories below, and the handler is called
            // again each time a view is created, so every cell gets a new content view.
            final ChatViewConfig config = bannerInfo.getHandler().getViewConfig();
            // The three branches choose a layout from the view config flags. Both bubble branches
            // put the handler's views inside the standard local and remote containers.
            if (config.isShowBubble() && config.isShowTimestamp() && config.isShowAvatar()) {
                factories.put(
                        localTypeId(type),
                        new GroupCellFactory() {
                            @Override
                            public View createContent(
                                    Context context,
                                    ChatLocalMessageView container,
                                    boolean isLocal) {
                                // Own cells take the handler's createContentView, while remote
                                // cells take createBubbleView. The same split applies in every
                                // branch.
                                return new ChatSystemItemView(
                                        context, container, bannerInfo.getHandler().createContentView(context), config);
                            }
                        });
                factories.put(
                        remoteTypeId(type),
                        new ChatCellFactory() {
                            @Override
                            public View createContent(
                                    Context context,
                                    ChatRemoteMessageView container,
                                    boolean isLocal) {
                                return new ChatSystemItemView(
                                        context, container, bannerInfo.getHandler().createBubbleView(context), config);
                            }
                        });
            } else if (config.isShowBubble() && !config.isShowAvatar()) {
                factories.put(
                        localTypeId(type),
                        new GroupCellFactory() {
                            @Override
                            public View createContent(
                                    Context context,
                                    ChatLocalMessageView container,
                                    boolean isLocal) {
                                return new ChatSystemItemView(
                                        context, container, bannerInfo.getHandler().createContentView(context), config);
                            }
                        });
                factories.put(
                        remoteTypeId(type),
                        new ChatCellFactory() {
                            @Override
                            public View createContent(
                                    Context context,
                                    ChatRemoteMessageView container,
                                    boolean isLocal) {
                                return new ChatSystemItemView(
                                        context, container, bannerInfo.getHandler().createBubbleView(context), config);
                            }
                        });
            } else {
                // Reached for cards drawn without a bubble (full width), or when the avatar is shown
                // but the timestamp is hidden. The banner is returned without any message container,
                // and null is passed as the container.
                factories.put(
                        localTypeId(type),
                        new ViewFactory() {
                            @Override
                            public View createView(Context context) {
                                // Even without a container, the own and remote keys still get
                                // different handler views: the content view here and the bubble
                                // view below.
                                return new ChatSystemItemView(
                                        context, null, bannerInfo.getHandler().createContentView(context), config);
                            }
                        });
                factories.put(
                        remoteTypeId(type),
                        new ViewFactory() {
                            @Override
                            public View createView(Context context) {
                                return new ChatSystemItemView(
                                        context, null, bannerInfo.getHandler().createBubbleView(context), config);
                            }
                        });
            }
        }
    }

    /**
     * A subclass that returns false stops getItemType from ever returning a quote key, yet the
     * quoted entries stay in the map.
     */
    protected boolean isQuoteEnabled() {
        return true;
    }

    /**
     * Example: an unregistered system id 1300 is positive, so it gets the own type-0 cell (key 1).
     * An unknown remote id -5009 gets the remote type-0 cell (key -1). A key of 0 takes the remote
     * branch.
     */
    @Override
    public View createItemView(Context context, int type) {
        // Unknown types fall back to the plain local or remote type 0 cell
        if (!factories.containsKey(type)) {
            if (type > 0) {
                return factories.get(localTypeId(0)).createView(context);
            } else {
                return factories.get(remoteTypeId(0)).createView(context);
            }
        } else {
            return factories.get(type).createView(context);
        }
    }

    /**
     * The order of checks matters. The SDK conversion runs first, then a system message returns
     * its system id regardless of quote or direction, then the quote key is tried, and last comes
     * the plain local or remote key. The position argument is not used.
     */
    @Override
    public int getItemType(ChatMessage chatMessage, int position) {
        int type = chatMessage.getType();
        if (chatMessage.isGenericMessage()) {
            // Assumes every generic message is a ChatSdkMessage; any other class would throw a
            // ClassCastException on this cast.
            type = genericTypeId(((ChatSdkMessage) chatMessage).getTypeID());
        }
        if (chatMessage.isSystemMessage()) {
            // Example: a system message of type 109 returns 1218, whether or not it is remote.
            return systemTypeId(type);
        }
        if (chatMessage.isQuoteMessage() && isQuoteEnabled()) {
            // Example: a remote quoted text message of type 0 gives quoteTypeId 10001 and then
            // remoteTypeId -10002, which is registered. A quoted type 3 message gives key 10005,
            // which is not registered, so it falls through to the plain key 4.
            int quote = chatMessage.isRemote() ? remoteTypeId(quoteTypeId(type)) : localTypeId(quoteTypeId(type));
            if (factories.containsKey(quote)) {
                return quote;
            }
        }
        return chatMessage.isRemote() ? remoteTypeId(type) : localTypeId(type);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    // SDK message types are shifted past the built-in ones
    private static int genericTypeId(int type) {
        // Example: 0 becomes 5001 and 7 becomes 5008.
        return type * 1 + 5000 + 1;
    }

    // Quoted variants of a type are shifted past the SDK range
    private static int quoteTypeId(int type) {
        // Example: 0 becomes 10001 and 6 becomes 10007. The result is then passed through
        // localTypeId or remoteTypeId.
        return type * 1 + 10000 + 1;
    }

    // Local (own) messages map to positive ids
    protected static int localTypeId(int type) {
        // Example: 0 becomes 1 and 3 becomes 4. The +1 keeps type 0 off key 0.
        return type * 1 + 1;
    }

    // Remote messages map to negative ids
    protected static int remoteTypeId(int type) {
        // Mirrors localTypeId, so a type k gets k+1 for own messages and -(k+1) for remote ones,
        // for example 0 to -1 and 3 to -4.
        return type * -1 - 1;
    }

    protected static int systemTypeId(int type) {
        // Example: 8 becomes 1016, 100 becomes 1200 and 109 becomes 1218. The results are always
        // positive for these ids, so an unknown system key falls back to the own cell.
        return type * 2 + 1000;
    }

    /**
     * Base type stored in the factories map; createItemView calls only createView.
     */
    public abstract static class ViewFactory {

        protected ViewFactory() {
        }

        public abstract View createView(Context context);
    }

    /**
     * Builds the own-message container first, so that the content can be created with it as host,
     * and then sets that content. isLocal is passed as true.
     */
    public abstract static class GroupCellFactory extends ViewFactory {
        protected GroupCellFactory() {
            super();
        }

        public abstract View createContent(
                Context context, ChatLocalMessageView container, boolean isLocal);

        @Override
        public View createView(Context context) {
            ChatLocalMessageView container = ChatLocalMessageInflatedView.build(context);
            container.setContent(createContent(context, container, true));
            return container;
        }
    }

    /**
     * The remote counterpart of GroupCellFactory: it uses the inflated remote container and passes
     * isLocal as false.
     */
    public abstract static class ChatCellFactory extends ViewFactory {

        protected ChatCellFactory() {
        }

        public abstract View createContent(
                Context context, ChatRemoteMessageView container, boolean isLocal);

        @Override
        public View createView(Context context) {
            ChatRemoteMessageView container = ChatRemoteMessageInflatedView.build(context);
            container.setContent(createContent(context, container, false));
            return container;
        }
    }

    /**
     * Own-side cell with an item container. The content is set first, and a sub-content block is
     * added only when createSubContent returns non-null. It is private, so only this class
     * registers it.
     */
    private abstract static class ItemCellFactory extends ViewFactory {

        public abstract View createContent(Context context, View container, boolean isLocal);

        public abstract View createSubContent(Context context, View container, boolean isLocal);

        @Override
        public View createView(Context context) {
            ChatLocalItemContainer container = new ChatLocalItemContainer(context);
            container.setContent(createContent(context, container, true));
            View contentBlock = createSubContent(context, container, true);
            if (contentBlock != null) {
                container.setSubContent(contentBlock);
            }
            return container;
        }
    }

    /**
     * Remote-side version of ItemCellFactory, using ChatRemoteItemContainer and isLocal false.
     */
    private abstract static class FrameCellFactory extends ViewFactory {

        public abstract View createContent(Context context, View container, boolean isLocal);

        public abstract View createSubContent(Context context, View container, boolean isLocal);

        @Override
        public View createView(Context context) {
            ChatRemoteItemContainer container = new ChatRemoteItemContainer(context);
            container.setContent(createContent(context, container, false));
            View contentBlock = createSubContent(context, container, false);
            if (contentBlock != null) {
                container.setSubContent(contentBlock);
            }
            return container;
        }
    }
}
