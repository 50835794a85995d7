/*
 * Builds the geometry of a 3x3 vault door and holds the three top-level parts of a baked copy of
 * it. createLayer defines three parts under one root on a 128 x 128 texture. The frame is a fixed
 * ring. The door leaf carries all its surface detail as child parts. The handwheel carries its rim
 * teeth as children. The constructor looks up those same three parts by name. Because the leaf and
 * the wheel are siblings under the root, each can be posed on its own.
 */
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
 * Procedural vault door model for the 3x3 multi-block variant. The outer frame spans
 * 51 x 48 x 6 px; the leaf and the handwheel are separate parts inside it.
 */
public class VaultDoorModel3x3 {

    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("bankvaultdoors", "vault_door_3x3"), "main");

    /**
     * Frame part, built with PartPose.ZERO, so its box coordinates are root coordinates.
     */
    public final ModelPart outerFrame;
    /**
     * Door leaf. A pose set on it carries its detail children (panels, bars, hub, bolts) along,
     * but not the wheel, which hangs off the root.
     */
    public final ModelPart leaf;
    /**
     * Handwheel. Its spokes (±8), square rim (±6), hub cube and twelve teeth are laid out around
     * its own pivot, so a rotation set on this part turns everything about the hub centre. The
     * pivot z of -7.2 puts a spoke spanning z -0.9 to 0.9 at root z -8.1 to -6.3.
     */
    public final ModelPart wheel;

    /**
     * Reads the three parts by the exact names createLayer gives them. Renaming a part in one
     * place and not the other makes the lookup fail.
     */
    public VaultDoorModel3x3(ModelPart root) {
        this.outerFrame = root.getChild("outer_frame");
        this.leaf = root.getChild("leaf");
        this.wheel = root.getChild("wheel");
    }

    /**
     * Builds the mesh in pixel units. The frame's top and bottom bars run x -1.5 to 49.5 at y 0 to
     * 4 and 44 to 48, and the posts fill y 4 to 44. The trim strips start at z -4.2, in front of
     * the frame face at z -3. The leaf body spans x 1.5 to 47.5 and y 1.5 to 46.5. Its
     * CubeDeformation of 0.03 grows the box on each side without changing its UV size.
     */
    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // addOrReplaceChild replaces an existing child of the same name, so child names under one
        // parent must stay unique or a part silently disappears.
        PartDefinition root = mesh.getRoot();

        // Outer frame, centred on z = 0 (z from -3 to +3).
        root.addOrReplaceChild("outer_frame", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-1.5F, 0.0F, -3.0F, 51.0F, 4.0F, 6.0F)
                        .texOffs(0, 0).addBox(-1.5F, 44.0F, -3.0F, 51.0F, 4.0F, 6.0F)
                        .texOffs(0, 10).addBox(-1.5F, 4.0F, -3.0F, 4.0F, 40.0F, 6.0F)
                        .texOffs(0, 10).addBox(45.5F, 4.0F, -3.0F, 4.0F, 40.0F, 6.0F)
                        .texOffs(0, 58).addBox(2.0F, 3.5F, -4.2F, 44.0F, 1.0F, 1.2F)
                        .texOffs(0, 58).addBox(2.0F, 43.5F, -4.2F, 44.0F, 1.0F, 1.2F)
                        .texOffs(0, 62).addBox(2.0F, 4.5F, -4.2F, 1.0F, 39.0F, 1.2F)
                        .texOffs(0, 62).addBox(45.0F, 4.5F, -4.2F, 1.0F, 39.0F, 1.2F),
                PartPose.ZERO);

        // Leaf body; all detail parts below are children of it.
        PartDefinition leaf = root.addOrReplaceChild("leaf", CubeListBuilder.create()
                        .texOffs(0, 70).addBox(1.5F, 1.5F, -2.6F, 46.0F, 45.0F, 5.0F,
                                new CubeDeformation(0.03F))
                        // inner plates stacked on the front face
                        .texOffs(0, 78).addBox(2.5F, 2.5F, -3.8F, 44.0F, 43.0F, 1.3F)
                        .texOffs(0, 84).addBox(4.0F, 4.0F, -4.2F, 41.0F, 40.0F, 0.8F),
                PartPose.ZERO);

        // Border and center seam on the front plate.
        leaf.addOrReplaceChild("inner_border", CubeListBuilder.create()
                        .texOffs(40, 0).addBox(3.5F, 3.5F, -4.6F, 42.0F, 1.5F, 1.3F)
                        .texOffs(40, 0).addBox(3.5F, 43.0F, -4.6F, 42.0F, 1.5F, 1.3F)
                        .texOffs(92, 5).addBox(3.5F, 5.0F, -4.6F, 1.5F, 38.0F, 1.3F)
                        .texOffs(92, 5).addBox(44.0F, 5.0F, -4.6F, 1.5F, 38.0F, 1.3F),
                PartPose.ZERO);
        // The seam runs down x 23 to 25. The narrow strip from 23.55 to 24.45 sits 0.5 further out
        // and is centred on x 24, like the hub and the wheel pivot.
        leaf.addOrReplaceChild("center_seam", CubeListBuilder.create()
                        .texOffs(106, 0).addBox(23.0F, 3.0F, -4.9F, 2.0F, 41.0F, 1.0F)
                        .texOffs(112, 0).addBox(23.55F, 4.0F, -5.4F, 0.9F, 39.0F, 0.7F),
                PartPose.ZERO);

        // Panel grid, front plate.
        leaf.addOrReplaceChild("horizontal_panels", CubeListBuilder.create()
                        .texOffs(92, 8).addBox(4.5F, 5.0F, -4.8F, 16.0F, 4.0F, 1.0F)
                        .texOffs(92, 8).addBox(27.5F, 5.0F, -4.8F, 16.0F, 4.0F, 1.0F)
                        .texOffs(92, 14).addBox(4.5F, 39.0F, -4.8F, 16.0F, 4.0F, 1.0F)
                        .texOffs(92, 14).addBox(27.5F, 39.0F, -4.8F, 16.0F, 4.0F, 1.0F)
                        .texOffs(92, 20).addBox(5.2F, 8.5F, -5.0F, 15.0F, 0.9F, 0.8F)
                        .texOffs(92, 20).addBox(27.8F, 8.5F, -5.0F, 15.0F, 0.9F, 0.8F)
                        .texOffs(92, 24).addBox(5.2F, 39.0F, -5.0F, 15.0F, 0.9F, 0.8F)
                        .texOffs(92, 24).addBox(27.8F, 39.0F, -5.0F, 15.0F, 0.9F, 0.8F),
                PartPose.ZERO);
        // Two stacked 13 x 12 panels on the left half, at y 11 to 23 and 23 to 35. The two vent
        // covers are its children, and with ZERO poses they use the same coordinates as the leaf.
        PartDefinition leftPanels = leaf.addOrReplaceChild("left_panels", CubeListBuilder.create()
                        .texOffs(92, 18).addBox(5.0F, 11.0F, -4.9F, 13.0F, 12.0F, 1.0F)
                        .texOffs(92, 18).addBox(5.0F, 23.0F, -4.9F, 13.0F, 12.0F, 1.0F),
                PartPose.ZERO);
        // Cover over the upper panel, y 13 to 20.
        leftPanels.addOrReplaceChild("vent_top", CubeListBuilder.create()
                        .texOffs(112, 32).addBox(7.8F, 13.0F, -5.6F, 6.5F, 7.0F, 1.0F),
                PartPose.ZERO);
        // Cover over the lower panel, y 25 to 32.
        leftPanels.addOrReplaceChild("vent_bottom", CubeListBuilder.create()
                        .texOffs(112, 32).addBox(7.8F, 25.0F, -5.6F, 6.5F, 7.0F, 1.0F),
                PartPose.ZERO);
        // Three slats per vent at x 8.7, 10.5 and 12.3, 1.8 apart. Each is 6.2 tall from y 13.4 or
        // 25.4, so it ends at 19.6 or 31.6, inside its cover. The slats reach z -6.0, in front of
        // the cover face at -5.6. They hang off the leaf rather than the left panels, which places
        // them the same way because every pose is ZERO.
        leaf.addOrReplaceChild("vent_slats", CubeListBuilder.create()
                        .texOffs(120, 42).addBox(8.7F, 13.4F, -6.0F, 0.9F, 6.2F, 0.5F)
                        .texOffs(120, 42).addBox(10.5F, 13.4F, -6.0F, 0.9F, 6.2F, 0.5F)
                        .texOffs(120, 42).addBox(12.3F, 13.4F, -6.0F, 0.9F, 6.2F, 0.5F)
                        .texOffs(120, 42).addBox(8.7F, 25.4F, -6.0F, 0.9F, 6.2F, 0.5F)
                        .texOffs(120, 42).addBox(10.5F, 25.4F, -6.0F, 0.9F, 6.2F, 0.5F)
                        .texOffs(120, 42).addBox(12.3F, 25.4F, -6.0F, 0.9F, 6.2F, 0.5F),
                PartPose.ZERO);

        // A 12 x 24 backing panel on the right half, x 30 to 42 and y 11 to 35, with two 6 x 6
        // knobs at y 12.5 and 27.5.
        leaf.addOrReplaceChild("right_control", CubeListBuilder.create()
                        .texOffs(92, 34).addBox(30.0F, 11.0F, -5.0F, 12.0F, 24.0F, 1.1F)
                        .texOffs(92, 60).addBox(33.0F, 12.5F, -5.8F, 6.0F, 6.0F, 1.6F)
                        .texOffs(92, 60).addBox(33.0F, 27.5F, -5.8F, 6.0F, 6.0F, 1.6F),
                PartPose.ZERO);

        // Three pairs of 5 x 5 housings flush with the leaf's left edge (x 1.5) and right edge
        // (42.5 + 5 = 47.5). The rows start at y 9, 20.8 and 32.6, which are 11.8 apart.
        leaf.addOrReplaceChild("lock_housings", CubeListBuilder.create()
                        .texOffs(100, 72).addBox(1.5F, 9.0F, -5.6F, 5.0F, 5.0F, 2.2F)
                        .texOffs(100, 72).addBox(42.5F, 9.0F, -5.6F, 5.0F, 5.0F, 2.2F)
                        .texOffs(100, 72).addBox(1.5F, 20.8F, -5.6F, 5.0F, 5.0F, 2.2F)
                        .texOffs(100, 72).addBox(42.5F, 20.8F, -5.6F, 5.0F, 5.0F, 2.2F)
                        .texOffs(100, 72).addBox(1.5F, 32.6F, -5.6F, 5.0F, 5.0F, 2.2F)
                        .texOffs(100, 72).addBox(42.5F, 32.6F, -5.6F, 5.0F, 5.0F, 2.2F),
                PartPose.ZERO);
        // Three horizontal bars span x 6 to 42 at y 13, 23.5 and 34. Two vertical bars span y 6 to
        // 42 at x 13 and 33.5. The horizontals start at z -6.2, 0.2 in front of the verticals, and
        // the two sets overlap at the crossings.
        leaf.addOrReplaceChild("locking_bars", CubeListBuilder.create()
                        .texOffs(40, 72).addBox(6.0F, 13.0F, -6.2F, 36.0F, 1.5F, 1.3F)
                        .texOffs(40, 72).addBox(6.0F, 23.5F, -6.2F, 36.0F, 1.5F, 1.3F)
                        .texOffs(40, 72).addBox(6.0F, 34.0F, -6.2F, 36.0F, 1.5F, 1.3F)
                        .texOffs(116, 78).addBox(13.0F, 6.0F, -6.0F, 1.5F, 36.0F, 1.3F)
                        .texOffs(116, 78).addBox(33.5F, 6.0F, -6.0F, 1.5F, 36.0F, 1.3F),
                PartPose.ZERO);
        // The hub is centred on (24, 24): 19.3 + 9.4 / 2 and 21.2 + 5.6 / 2 both give 24, matching
        // the wheel pivot. Its front cap reaches z -8.0.
        leaf.addOrReplaceChild("center_hub", CubeListBuilder.create()
                        .texOffs(0, 104).addBox(19.3F, 19.3F, -6.9F, 9.4F, 9.4F, 2.3F)
                        .texOffs(22, 104).addBox(21.2F, 21.2F, -8.0F, 5.6F, 5.6F, 1.4F),
                PartPose.ZERO);

        // Handwheel, pivoting at (24, 24, -7.2) over the center hub; its cubes are relative
        // to that pivot.
        PartDefinition wheel = root.addOrReplaceChild("wheel", CubeListBuilder.create()
                        .texOffs(36, 104).addBox(-8.0F, -1.0F, -0.9F, 16.0F, 2.0F, 1.8F)
                        .texOffs(36, 104).addBox(-1.0F, -8.0F, -1.0F, 2.0F, 16.0F, 1.8F)
                        .texOffs(36, 110).addBox(-6.0F, -6.0F, -0.9F, 12.0F, 1.5F, 1.8F)
                        .texOffs(36, 110).addBox(-6.0F, 4.5F, -0.9F, 12.0F, 1.5F, 1.8F)
                        .texOffs(36, 114).addBox(-6.0F, -6.0F, -1.0F, 1.5F, 12.0F, 1.8F)
                        .texOffs(36, 114).addBox(4.5F, -6.0F, -1.0F, 1.5F, 12.0F, 1.8F)
                        .texOffs(60, 104).addBox(-3.0F, -3.0F, -2.0F, 6.0F, 6.0F, 3.2F),
                PartPose.offset(24.0F, 24.0F, -7.2F));
        // Teeth around the wheel rim, each as {x, y, z, width, height, depth}; z = -0.9 keeps them
        // level with the rim bars.
        float[][] teeth = {
                {-1.2F, -9.6F, -0.9F, 2.4F, 1.8F, 1.8F}, {-1.2F, 7.8F, -0.9F, 2.4F, 1.8F, 1.8F},
                {-9.6F, -1.2F, -0.9F, 2.4F, 1.8F, 1.8F}, {7.2F, -1.2F, -0.9F, 2.4F, 1.8F, 1.8F},
                {-7.2F, -7.2F, -0.9F, 2.2F, 1.8F, 1.8F}, {5.0F, -7.2F, -0.9F, 2.2F, 1.8F, 1.8F},
                {-7.2F, 5.0F, -0.9F, 2.2F, 1.8F, 1.8F}, {5.0F, 5.0F, -0.9F, 2.2F, 1.8F, 1.8F},
                {-4.6F, -10.2F, -0.9F, 1.4F, 1.8F, 1.8F}, {3.2F, 8.4F, -0.9F, 1.4F, 1.8F, 1.8F},
                {-10.2F, -4.6F, -0.9F, 2.0F, 1.8F, 1.8F}, {8.4F, 3.2F, -0.9F, 2.0F, 1.8F, 1.8F}
        };
        // Adds each row of teeth as its own child, tooth_0 to tooth_11, under the wheel, so the
        // teeth turn with it. The coordinates are in wheel-pivot space, and the ZERO pose adds no
        // further offset. The index in each name keeps the names unique. The texture u cycles with
        // i % 4 over 72, 80, 88 and 96 at v 104; for example, tooth 5 gets 72 + 1 * 8 = 80.
        for (int i = 0; i < teeth.length; i++) {
            float[] t = teeth[i];
            wheel.addOrReplaceChild("tooth_" + i, CubeListBuilder.create()
                            .texOffs(72 + i % 4 * 8, 104).addBox(t[0], t[1], t[2], t[3], t[4], t[5]),
                    PartPose.ZERO);
        }

        // Eight 1.2 px bolts in two rows of four at x 6, 16, 30 and 40, one row at y 4.2 and one
        // at y 42.8. All eight share one texture offset.
        leaf.addOrReplaceChild("bolts", CubeListBuilder.create()
                        .texOffs(86, 104).addBox(6.0F, 4.2F, -5.5F, 1.2F, 1.2F, 1.0F)
                        .texOffs(86, 104).addBox(16.0F, 4.2F, -5.5F, 1.2F, 1.2F, 1.0F)
                        .texOffs(86, 104).addBox(30.0F, 4.2F, -5.5F, 1.2F, 1.2F, 1.0F)
                        .texOffs(86, 104).addBox(40.0F, 4.2F, -5.5F, 1.2F, 1.2F, 1.0F)
                        .texOffs(86, 104).addBox(6.0F, 42.8F, -5.5F, 1.2F, 1.2F, 1.0F)
                        .texOffs(86, 104).addBox(16.0F, 42.8F, -5.5F, 1.2F, 1.2F, 1.0F)
                        .texOffs(86, 104).addBox(30.0F, 42.8F, -5.5F, 1.2F, 1.2F, 1.0F)
                        .texOffs(86, 104).addBox(40.0F, 42.8F, -5.5F, 1.2F, 1.2F, 1.0F),
                PartPose.ZERO);

        // The 2x2 model shares this 128 x 128 texture, so every box's texOffs leave its UVs inside
        // it; texture edits must keep this in mind.
        return LayerDefinition.create(mesh, 128, 128);
    }

}
