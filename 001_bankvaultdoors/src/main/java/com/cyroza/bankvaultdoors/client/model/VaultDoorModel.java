package com.cyroza.bankvaultdoors.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.Identifier;

/**
 * Geometry for the 2x2 vault door: a fixed outer frame, a leaf with its decorations, and a
 * wheel as a separate root child so each can be posed on its own.
 */
public class VaultDoorModel {

    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(Identifier.fromNamespaceAndPath("bankvaultdoors", "vault_door"), "main");

    /**
     * These three fields are the only top-level parts. Every other named part hangs under the leaf
     * or the wheel and moves with it.
     */
    public final ModelPart outerFrame;
    public final ModelPart leaf;
    public final ModelPart wheel;

    /**
     * Builds the mesh in model pixels on a 128x128 texture. The frame spans x from -1 to 33 and y
     * from 0 to 32, which is a 34x32 face two blocks wide.
     */
    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // ---- Outer frame ----
        root.addOrReplaceChild("outer_frame", CubeListBuilder.create()
                // Horizontal bars (top & bottom) extend to full width
                .texOffs(0, 0).addBox(-1, 0, -2.5f, 34, 3, 5)
                .texOffs(0, 0).addBox(-1, 29, -2.5f, 34, 3, 5)
                // Vertical pillars (left & right)
                .texOffs(0, 8).addBox(-1, 3, -2.5f, 3, 26, 5)
                .texOffs(0, 8).addBox(30, 3, -2.5f, 3, 26, 5)
                // Inner edge rails - protrude forward (negative Z toward viewer)
                .texOffs(0, 42).addBox(2, 2.5f, -3.2f, 28, 1, 1.25f)    // top inner rail
                .texOffs(0, 42).addBox(2, 28.5f, -3.2f, 28, 1, 1.25f)   // bottom inner rail
                .texOffs(0, 44).addBox(2, 3.5f, -3.2f, 1, 25, 1.25f)    // left inner rail
                .texOffs(0, 44).addBox(29, 3.5f, -3.2f, 1, 25, 1.25f)   // right inner rail
                , PartPose.ZERO);

        // ---- Main leaf ----
        PartDefinition leaf = root.addOrReplaceChild("leaf", CubeListBuilder.create()
                // Outer shell
                .texOffs(0, 50).addBox(1.5f, 1.5f, -2.2f, 29, 29, 4, new CubeDeformation(0.03f))
                // Inner face plate
                .texOffs(0, 56).addBox(2.5f, 2.5f, -3.2f, 27, 27, 1)
                // Recessed center panel
                .texOffs(0, 60).addBox(4, 4, -3.55f, 24, 24, 0.7f)
                , PartPose.ZERO);

        // Inner border ring - raised frame around recessed center
        leaf.addOrReplaceChild("inner_border", CubeListBuilder.create()
                .texOffs(40, 0).addBox(3.0f, 3.0f, -4.0f, 26, 1.4f, 1.2f)    // top
                .texOffs(40, 0).addBox(3.0f, 27.6f, -4.0f, 26, 1.4f, 1.2f)   // bottom
                .texOffs(40, 4).addBox(3.0f, 4.4f, -4.0f, 1.4f, 23.2f, 1.2f) // left
                .texOffs(40, 4).addBox(27.6f, 4.4f, -4.0f, 1.4f, 23.2f, 1.2f) // right
                , PartPose.ZERO);

        // Center vertical seam
        leaf.addOrReplaceChild("center_seam", CubeListBuilder.create()
                .texOffs(56, 0).addBox(15.15f, 2, -4.25f, 1.7f, 28, 1.1f)
                .texOffs(62, 0).addBox(15.55f, 3, -4.8f, 0.9f, 26, 0.7f)
                , PartPose.ZERO);

        // Horizontal panels and divider lines
        leaf.addOrReplaceChild("horizontal_panels", CubeListBuilder.create()
                // Top row panels - two indented boxes
                .texOffs(72, 0).addBox(3.5f, 4, -4.2f, 11, 3, 1)
                .texOffs(72, 0).addBox(17.5f, 4, -4.2f, 11, 3, 1)
                // Bottom row panels - two indented boxes
                .texOffs(72, 8).addBox(3.5f, 25, -4.2f, 11, 3, 1)
                .texOffs(72, 8).addBox(17.5f, 25, -4.2f, 11, 3, 1)
                // Horizontal seams along the top and bottom panels
                .texOffs(72, 16).addBox(4, 6.8f, -4.35f, 10, 0.8f, 0.8f)
                .texOffs(72, 16).addBox(18, 6.8f, -4.35f, 10, 0.8f, 0.8f)
                .texOffs(72, 16).addBox(4, 25, -4.35f, 10, 0.8f, 0.8f)
                .texOffs(72, 16).addBox(18, 25, -4.35f, 10, 0.8f, 0.8f)
                , PartPose.ZERO);

        // Left panel bank - upper and lower recessed panels
        PartDefinition leftPanels = leaf.addOrReplaceChild("left_panels", CubeListBuilder.create()
                .texOffs(40, 12).addBox(4, 8, -4.15f, 9.5f, 8, 0.9f)   // upper left panel
                .texOffs(40, 12).addBox(4, 16, -4.15f, 9.5f, 8, 0.9f)   // lower left panel
                , PartPose.ZERO);
        // Vents on the left panels
        leftPanels.addOrReplaceChild("vent_top", CubeListBuilder.create()
                .texOffs(88, 0).addBox(6, 9.4f, -4.8f, 5, 5.2f, 1.0f)
                , PartPose.ZERO);
        // The vents are children of left_panels, which is a child of leaf. Their boxes still use
        // leaf coordinates, because every pose in this chain is PartPose.ZERO.
        leftPanels.addOrReplaceChild("vent_bottom", CubeListBuilder.create()
                .texOffs(88, 0).addBox(6, 17.4f, -4.8f, 5, 5.2f, 1.0f)
                , PartPose.ZERO);
        // Vent grille slats on both vents
        leaf.addOrReplaceChild("vent_slats", CubeListBuilder.create()
                .texOffs(96, 0).addBox(6.7f, 9.8f, -5.15f, 0.8f, 4.4f, 0.55f)
                .texOffs(96, 0).addBox(8.1f, 9.8f, -5.15f, 0.8f, 4.4f, 0.55f)
                .texOffs(96, 0).addBox(9.5f, 9.8f, -5.15f, 0.8f, 4.4f, 0.55f)
                .texOffs(96, 0).addBox(6.7f, 17.8f, -5.15f, 0.8f, 4.4f, 0.55f)
                .texOffs(96, 0).addBox(8.1f, 17.8f, -5.15f, 0.8f, 4.4f, 0.55f)
                .texOffs(96, 0).addBox(9.5f, 17.8f, -5.15f, 0.8f, 4.4f, 0.55f)
                , PartPose.ZERO);

        // Right control panel
        leaf.addOrReplaceChild("right_control", CubeListBuilder.create()
                .texOffs(40, 24).addBox(20, 8, -4.25f, 8, 16, 1.0f)       // panel backing
                .texOffs(40, 42).addBox(22, 9, -4.9f, 4, 4, 1.4f)         // upper button housing
                .texOffs(40, 42).addBox(22, 19, -4.9f, 4, 4, 1.4f)        // lower button housing
                , PartPose.ZERO);

        // Lock housings at 4 corners of the leaf
        leaf.addOrReplaceChild("lock_housings", CubeListBuilder.create()
                // Housings
                .texOffs(0, 74).addBox(1.5f, 7, -4.7f, 4, 4, 2.0f)
                .texOffs(0, 74).addBox(26.5f, 7, -4.7f, 4, 4, 2.0f)
                .texOffs(0, 74).addBox(1.5f, 21, -4.7f, 4, 4, 2.0f)
                .texOffs(0, 74).addBox(26.5f, 21, -4.7f, 4, 4, 2.0f)
                // Lock bolt heads on housings
                .texOffs(12, 74).addBox(0.4f, 7.7f, -5.1f, 1.3f, 2.6f, 2.6f)
                .texOffs(12, 74).addBox(30.3f, 7.7f, -5.1f, 1.3f, 2.6f, 2.6f)
                .texOffs(12, 74).addBox(0.4f, 21.7f, -5.1f, 1.3f, 2.6f, 2.6f)
                .texOffs(12, 74).addBox(30.3f, 21.7f, -5.1f, 1.3f, 2.6f, 2.6f)
                , PartPose.ZERO);

        // Locking bars (horizontal + vertical)
        leaf.addOrReplaceChild("locking_bars", CubeListBuilder.create()
                .texOffs(20, 74).addBox(4, 9, -5.2f, 23.5f, 1.4f, 1.3f)     // horizontal top
                .texOffs(20, 74).addBox(4, 22, -5.2f, 23.5f, 1.4f, 1.3f)    // horizontal bottom
                .texOffs(20, 78).addBox(9, 4, -5.15f, 1.4f, 24, 1.3f)       // vertical left
                .texOffs(20, 78).addBox(22, 4, -5.15f, 1.4f, 24, 1.3f)      // vertical right
                , PartPose.ZERO);

        // Center hub mount for wheel
        leaf.addOrReplaceChild("center_hub", CubeListBuilder.create()
                .texOffs(0, 84).addBox(13.1f, 13.1f, -5.8f, 5.8f, 5.8f, 2.0f)  // outer ring
                .texOffs(14, 84).addBox(14.1f, 14.1f, -6.7f, 3.8f, 3.8f, 1.2f) // inner plate
                , PartPose.ZERO);

        // ---- Wheel ----
        // Pivot at the leaf center (X=16, Y=16, Z=-6)
        PartDefinition wheel = root.addOrReplaceChild("wheel", CubeListBuilder.create()
                // Cross arms
                .texOffs(0, 94).addBox(-6.0f, -0.75f, -0.8f, 12, 1.5f, 1.6f)   // horizontal
                .texOffs(0, 94).addBox(-0.75f, -6.0f, -0.8f, 1.5f, 12, 1.6f)   // vertical
                .texOffs(0, 98).addBox(-4.5f, -4.5f, -0.8f, 9, 1.4f, 1.6f)     // top ring bar
                .texOffs(0, 98).addBox(-4.5f, 3.1f,  -0.8f, 9, 1.4f, 1.6f)     // bottom ring bar
                .texOffs(0, 102).addBox(-4.5f, -4.5f, -0.8f, 1.4f, 9, 1.6f)    // left ring bar
                .texOffs(0, 102).addBox(3.1f,  -4.5f, -0.8f, 1.4f, 9, 1.6f)    // right ring bar
                // Center hub — 5x5x3
                .texOffs(24, 94).addBox(-2.5f, -2.5f, -1.8f, 5, 5, 3)
                , PartPose.offset(16.0f, 16.0f, -6.0f));

        // 12 wheel teeth
        float[][] teethData = {
                {-1f,  -7.4f,  2f,   2.4f, -0.9f, 1.8f},
                {-1f,   5.0f,  2f,   2.4f, -0.9f, 1.8f},
                {-7.4f, -1f,   2.4f, 2.0f, -0.9f, 1.8f},
                { 5.0f, -1f,   2.4f, 2.0f, -0.9f, 1.8f},
                {-5.7f, -5.7f, 2.2f, 2.2f, -0.9f, 1.8f},
                { 3.5f, -5.7f, 2.2f, 2.2f, -0.9f, 1.8f},
                {-5.7f,  3.5f, 2.2f, 2.2f, -0.9f, 1.8f},
                { 3.5f,  3.5f, 2.2f, 2.2f, -0.9f, 1.8f},
                {-3f,   -8f,   2f,   1.2f, -0.9f, 1.8f},
                { 1f,    6.8f, 2f,   1.2f, -0.9f, 1.8f},
                {-8f,   -3f,   1.2f, 2.0f, -0.9f, 1.8f},
                { 6.8f,  1f,   1.2f, 2.0f, -0.9f, 1.8f},
        };
        // Each row is {x, y, width, height, z, depth} relative to the wheel pivot. The teeth are
        // wheel children, so they turn with the wheel.
        for (int i = 0; i < teethData.length; i++) {
            // All teeth use the same depth, 1.8. Their z offset of -0.9 centres them on the arms,
            // which span -0.8 to 0.8.
            float[] t = teethData[i];
            // Part names are indexed so that each of the 12 children gets a distinct name. Reusing
            // a name would replace the earlier tooth, because addOrReplaceChild overwrites.
            wheel.addOrReplaceChild("tooth_" + i, CubeListBuilder.create()
                    .texOffs(30 + (i % 4) * 8, 94).addBox(t[0], t[1], t[4], t[2], t[3], t[5])
                    , PartPose.ZERO);
        }

        // Bolt rivets along the top and bottom edges of the leaf
        leaf.addOrReplaceChild("bolts", CubeListBuilder.create()
                // Top row
                .texOffs(48, 84).addBox(5.0f,  3.7f, -5.0f, 1.1f, 1.1f, 1.0f)
                .texOffs(48, 84).addBox(11.0f, 3.7f, -5.0f, 1.1f, 1.1f, 1.0f)
                .texOffs(48, 84).addBox(20.0f, 3.7f, -5.0f, 1.1f, 1.1f, 1.0f)
                .texOffs(48, 84).addBox(26.0f, 3.7f, -5.0f, 1.1f, 1.1f, 1.0f)
                // Bottom row
                .texOffs(48, 84).addBox(5.0f,  27.2f, -5.0f, 1.1f, 1.1f, 1.0f)
                .texOffs(48, 84).addBox(11.0f, 27.2f, -5.0f, 1.1f, 1.1f, 1.0f)
                .texOffs(48, 84).addBox(20.0f, 27.2f, -5.0f, 1.1f, 1.1f, 1.0f)
                .texOffs(48, 84).addBox(26.0f, 27.2f, -5.0f, 1.1f, 1.1f, 1.0f)
                , PartPose.ZERO);

        // The texture size must match the texOffs layout above. The highest used v offset is 102,
        // which still fits inside 128.
        return LayerDefinition.create(mesh, 128, 128);
    }

    /**
     * Looks parts up by the names used in createLayer. Renaming a child there without changing it
     * here would fail when the model is baked.
     */
    public VaultDoorModel(ModelPart root) {
        // The outer frame is kept separate from the leaf so the renderer can swing the leaf while
        // the frame stays in place.
        this.outerFrame = root.getChild("outer_frame");
        this.leaf = root.getChild("leaf");
        // The wheel is a root child with its pivot offset to (16, 16, -6), which is the center of
        // the leaf face. Setting its rotation spins it around that point.
        this.wheel = root.getChild("wheel");
    }
}
