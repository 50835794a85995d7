/*
 * Checks the client side of the door: how its open progress advances over ticks, which parts the
 * renderer submits and with which poses, and that both models fit their texture. Each test places
 * a door, joins the client as the owner, toggles the door by hand on the server and ticks only
 * client.level. Poses are compared relative to one another, so the checks do not depend on where
 * the door sits in the world.
 */
package com.cyroza.bankvaultdoors.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyroza.bankvaultdoors.TestWorld;
import com.cyroza.bankvaultdoors.block.ModBlocks;
import com.cyroza.bankvaultdoors.block.entity.SecureDoorBlockEntity;
import com.cyroza.bankvaultdoors.client.model.VaultDoorModel;
import com.cyroza.bankvaultdoors.client.model.VaultDoorModel3x3;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.SubmitNodeCollector.Submitted;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class RenderTest {
    private static final BlockPos ANCHOR = new BlockPos(0, 64, 0);
    private final TestWorld world = new TestWorld();
    private final ServerPlayer owner = world.player("Owner");
    private final Minecraft client = Minecraft.getInstance();

    private void placeAndJoin(Item door, Direction looking) {
        world.place(owner, door, ANCHOR, looking);
        client.join(world.server, owner);
    }

    private void useAndTick(int ticks) {
        owner.gameMode.useItemOn(InteractionHand.MAIN_HAND, ANCHOR);
        tick(ticks);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            client.level.tickBlockEntities();
        }
    }

    private float clientProgress() {
        return ((SecureDoorBlockEntity) client.level.getBlockEntity(ANCHOR)).getOpenProgress(1.0F);
    }

    /**
     * Frame, leaf and wheel cubes, in the order the tests expect the renderer to submit them.
     */
    private static List<List<ModelPart.Cube>> cubes(ModelPart root) {
        return List.of(root.getChild("outer_frame").cubes, root.getChild("leaf").cubes, root.getChild("wheel").cubes);
    }

    /**
     * Flattens a part and all its descendants, so nested children such as the wheel teeth are
     * checked too.
     */
    private static Stream<ModelPart.Cube> allCubes(ModelPart part) {
        return Stream.concat(part.cubes.stream(), part.children.values().stream().flatMap(RenderTest::allCubes));
    }

    private static void assertRelative(Matrix4f expected, Submitted from, Submitted to) {
        // from inverted times to maps one part's space into the next's. It is the identity when
        // the leaf has not moved relative to the frame.
        Matrix4f relative = new Matrix4f(from.pose()).invert().mul(to.pose());
        assertTrue(relative.equals(expected, 1.0E-5F), () -> "expected " + expected + " but was " + relative);
    }

    /**
     * Rotates by the given degrees about the Z axis through (pivot, pivot, -depth): first move
     * that point to the origin, then rotate, then move it back. For the 2x2 wheel that point is
     * (1, 1, -0.375).
     */
    private static Matrix4f wheelTurn(float pivot, float depth, float degrees) {
        return new Matrix4f().translate(pivot, pivot, -depth).rotateZ((float) Math.toRadians(degrees)).translate(-pivot, -pivot, depth);
    }

    @Test
    void doorAnimationsOwnCheckPassesWithAssertionsOn() {
        // Assertions must be enabled for DoorAnimation, otherwise the assert statements in main
        // would be skipped and the check would pass without testing anything.
        assertTrue(DoorAnimation.class.desiredAssertionStatus());
        DoorAnimation.main(new String[0]);
    }

    @Test
    void theClientDoorOpensOver80TicksAndClosesBackWhileTheServerDoorNeverTicks() {
        placeAndJoin(ModBlocks.VAULT_DOOR_ITEM, Direction.NORTH);
        // 40 of 80 ticks give progress 0.5. The 41 further ticks overshoot 80, so progress must
        // clamp at 1. Closing then takes 80 ticks back to 0.
        useAndTick(40);
        assertEquals(0.5F, clientProgress(), 1.0E-4F);
        tick(41);
        assertEquals(1.0F, clientProgress(), 1.0E-4F);
        useAndTick(80);
        assertEquals(0.0F, clientProgress(), 1.0E-4F);

        // Ticking the server level leaves its copy at 0, so progress advances only on the client.
        world.level.tickBlockEntities();
        assertEquals(0.0F, world.door(ANCHOR).getOpenProgress(1.0F));
    }

    @Test
    void theOpen2x2DoorIsDrawnWithItsFrameLeafSwungAndWheelTurned() {
        placeAndJoin(ModBlocks.VAULT_DOOR_ITEM, Direction.NORTH);
        useAndTick(80);
        List<Submitted> parts = client.render(1.0F).submitted;

        assertEquals(cubes(VaultDoorModel.createLayer().bakeRoot()), parts.stream().map(part -> part.part().cubes).toList());
        Identifier texture = Identifier.fromNamespaceAndPath("bankvaultdoors", "textures/entity/vault_door.png");
        parts.forEach(part -> assertEquals(RenderTypes.entityCutout(texture), part.renderType()));
        assertNotNull(getClass().getResource("/assets/bankvaultdoors/textures/entity/vault_door.png"));
        // Fully open, the leaf is turned 90 degrees about Y relative to the frame, and the wheel
        // sits at its full 180-degree turn relative to the leaf.
        assertRelative(new Matrix4f().rotateY((float) Math.toRadians(90)), parts.get(0), parts.get(1));
        assertRelative(wheelTurn(1.0F, 0.375F, 180), parts.get(1), parts.get(2));
    }

    @Test
    void theWheelFinishesItsHalfTurnBeforeTheLeafMoves() {
        placeAndJoin(ModBlocks.VAULT_DOOR_ITEM, Direction.NORTH);
        // At 20 of 80 ticks the wheel has already turned its full 180 degrees, while the leaf has
        // not yet left the frame.
        useAndTick(20);
        List<Submitted> parts = client.render(1.0F).submitted;
        assertRelative(new Matrix4f(), parts.get(0), parts.get(1));
        assertRelative(wheelTurn(1.0F, 0.375F, 180), parts.get(1), parts.get(2));
    }

    @Test
    void the3x3DoorIsDrawnWithThe3x3ModelsAndItsOwnWheelPivot() {
        placeAndJoin(ModBlocks.VAULT_DOOR_3X3_ITEM, Direction.NORTH);
        useAndTick(20);
        List<Submitted> parts = client.render(1.0F).submitted;
        assertEquals(cubes(VaultDoorModel3x3.createLayer().bakeRoot()), parts.stream().map(part -> part.part().cubes).toList());
        // The 3x3 wheel turns about (1.5, 1.5, -0.45) rather than the 2x2 pivot.
        assertRelative(wheelTurn(1.5F, 0.45F, 180), parts.get(1), parts.get(2));
    }

    @Test
    void aDoorFacingNorthIsTurnedHalfAround() {
        // Looking south places a door that faces north, so the frame's X and Z axes both come out
        // negated, a half turn about Y.
        placeAndJoin(ModBlocks.VAULT_DOOR_ITEM, Direction.SOUTH);
        Matrix4f frame = client.render(0.0F).submitted.get(0).pose();
        assertTrue(frame.transformDirection(new Vector3f(1, 0, 0)).equals(new Vector3f(-1, 0, 0), 1.0E-5F));
        assertTrue(frame.transformDirection(new Vector3f(0, 0, 1)).equals(new Vector3f(0, 0, -1), 1.0E-5F));
    }

    @Test
    void everyBoxOfBothModelsTakesItsUvsFromInsideTheSharedTexture() {
        // For example, a 4x4x2 box at u 0 and v 0 needs texels up to u 12 and v 6.
        for (LayerDefinition layer : List.of(VaultDoorModel.createLayer(), VaultDoorModel3x3.createLayer())) {
            // A box unfolds to 2 * (depth + width) by depth + height texels from its texOffs.
            allCubes(layer.bakeRoot()).forEach(cube -> assertTrue(cube.u() + 2 * (cube.depth() + cube.width()) <= layer.textureWidth
                    && cube.v() + cube.depth() + cube.height() <= layer.textureHeight, cube::toString));
        }
    }

    @Test
    void theWheelTeethSitWithinTheDepthOfTheWheelTheyTurnWith() {
        for (LayerDefinition layer : List.of(VaultDoorModel.createLayer(), VaultDoorModel3x3.createLayer())) {
            ModelPart wheel = layer.bakeRoot().getChild("wheel");
            // front and back bound the wheel's own cubes in z. Each of the 12 teeth must lie
            // between them.
            float front = (float) wheel.cubes.stream().mapToDouble(ModelPart.Cube::z).min().orElseThrow();
            float back = (float) wheel.cubes.stream().mapToDouble(cube -> cube.z() + cube.depth()).max().orElseThrow();
            for (int i = 0; i < 12; i++) {
                ModelPart.Cube tooth = wheel.getChild("tooth_" + i).cubes.get(0);
                assertTrue(tooth.z() >= front && tooth.z() + tooth.depth() <= back, tooth::toString);
            }
        }
    }
}
