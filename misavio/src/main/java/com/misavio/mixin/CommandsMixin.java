/*
 * Adds a `modify` command tree to the class it targets by injecting at the end of its constructor,
 * with four subcommands: `mob`, `mobcap`, `list` and `reset`. `isOperator` gates the whole tree.
 * Each executor reads its Brigadier arguments, passes them to a static `ModifyCommand` method, and
 * sends the returned message back to the command source. The executors return 1 on success and 0
 * otherwise.
 */
package com.misavio.mixin;

import com.misavio.command.ModifyCommand;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2170.class)
public class CommandsMixin {

    // Non-player sources and singleplayer servers are always allowed; otherwise the player's name must be in the operator list.
    private static boolean isOperator(class_2168 source) {
        try {
            if (!source.method_43737()) return true;
            if (source.method_9211().method_3724()) return true;
            class_3222 player = source.method_44023();
            // `anyMatch` stops at the first operator entry whose name equals the player's name
            // exactly, using case-sensitive `String.equals`.
            return source.method_9211().method_3760()
                    .method_14603().method_14632().stream()
                    .anyMatch(entry -> entry.method_14626().comp_4423().equals(player.method_7334().name()));
        } catch (Exception e) {
            return source.method_9211().method_3724();
        }
    }

    /**
     * Injecting at `RETURN` runs after the constructor body has finished, so `method_9235()`
     * already returns the object that `register` is called on; each constructed instance gets its
     * own registration.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void onInit(class_2170.class_5364 selection, class_7157 context, CallbackInfo ci) {
        // The cast goes through `Object` because the mixin class is not statically a `class_2170`,
        // even though `this` is the target instance at runtime.
        class_2170 commands = (class_2170) (Object) this;

        // Because `requires` sits on the root `modify` node, a source that fails `isOperator` is
        // refused every subcommand below it.
        commands.method_9235().register(
                class_2170.method_9247("modify")
                        .requires(CommandsMixin::isOperator)
                        .then(class_2170.method_9247("mob")
                                .then(class_2170.method_9244("type", StringArgumentType.word())
                                        .suggests((ctx, builder) -> {
                                            // Every name in `ALL_MOBS` is offered as a suggestion;
                                            // this code does not filter them against the text
                                            // already typed.
                                            ModifyCommand.ALL_MOBS.forEach(builder::suggest);
                                            return builder.buildFuture();
                                        })
                                        .then(class_2170.method_9244("limit", IntegerArgumentType.integer(-1, 1000))
                                                .executes(ctx -> {
                                                    String type = StringArgumentType.getString(ctx, "type");
                                                    // Brigadier rejects values outside -1..1000 during
                                                    // parsing, so the executor never runs for inputs
                                                    // such as 1001 or -2.
                                                    int limit = IntegerArgumentType.getInteger(ctx, "limit");
                                                    ModifyCommand.CommandResult result = ModifyCommand.setMobLimit(type, limit);
                                                    // The result message is sent whether or not the call
                                                    // succeeded; only the returned count of 1 or 0 tells
                                                    // the two cases apart.
                                                    ctx.getSource().method_9226(() -> class_2561.method_43470(result.message), true);
                                                    return result.success ? 1 : 0;
                                                })
                                        )
                                )
                        )
                        .then(class_2170.method_9247("mobcap")
                                .then(class_2170.method_9244("category", StringArgumentType.word())
                                        .suggests((ctx, builder) -> {
                                            ModifyCommand.MOB_CATEGORIES.forEach(builder::suggest);
                                            return builder.buildFuture();
                                        })
                                        .then(class_2170.method_9244("value", IntegerArgumentType.integer(0, 1000))
                                                .executes(ctx -> {
                                                    String category = StringArgumentType.getString(ctx, "category");
                                                    // The range here is 0..1000, so unlike `limit` a
                                                    // negative value never reaches `setMobCap`.
                                                    int value = IntegerArgumentType.getInteger(ctx, "value");
                                                    ModifyCommand.CommandResult result = ModifyCommand.setMobCap(category, value);
                                                    ctx.getSource().method_9226(() -> class_2561.method_43470(result.message), true);
                                                    return result.success ? 1 : 0;
                                                })
                                        )
                                )
                        )
                        .then(class_2170.method_9247("list")
                                .executes(ctx -> {
                                    // The text is built once per execution, and the supplier
                                    // returns that fixed string. This call passes `false` where
                                    // the other three pass `true`.
                                    String list = ModifyCommand.getConfigList();
                                    ctx.getSource().method_9226(() -> class_2561.method_43470(list), false);
                                    return 1;
                                })
                        )
                        .then(class_2170.method_9247("reset")
                                .executes(ctx -> {
                                    // `reset` takes no arguments, and its message and status come
                                    // entirely from `ModifyCommand.reset()`.
                                    ModifyCommand.CommandResult result = ModifyCommand.reset();
                                    ctx.getSource().method_9226(() -> class_2561.method_43470(result.message), true);
                                    return result.success ? 1 : 0;
                                })
                        )
        );
    }
}
